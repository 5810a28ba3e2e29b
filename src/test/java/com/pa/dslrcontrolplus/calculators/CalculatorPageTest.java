/*
 * Pages are loaded straight from src/main/assets, relative to the working directory, so the tests
 * need the module root as working directory but no Android runtime. Each page must keep elements
 * with ids calc and result, and every calc call loads a fresh page, so inputs not named keep the
 * page's defaults.
 */
package com.pa.dslrcontrolplus.calculators;

import static org.junit.Assert.assertEquals;

import org.htmlunit.WebClient;
import org.htmlunit.html.DomElement;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.junit.AfterClass;
import org.junit.Test;

import java.io.File;

/**
 * Runs each asset page's own script in HtmlUnit: fill the inputs, press Calculate, read the result.
 */
public class CalculatorPageTest {

	private static final WebClient client = new WebClient();

	static {
		// Script errors throw instead of being logged, so a broken page script fails the test
		// rather than leaving stale result text.
		client.getOptions().setThrowExceptionOnScriptError(true);
	}

	@AfterClass
	public static void close() {
		client.close();
	}

	/** Fills id/value pairs into the page and returns the result text. */
	private static String calc(String page, String... idValues) throws Exception {
		HtmlPage html = client.getPage(new File("src/main/assets/" + page).toURI().toURL());
		// Arguments are read as id, value pairs; an odd count reads past the end.
		for (int i = 0; i < idValues.length; i += 2) {
			DomElement element = html.getElementById(idValues[i]);
			// Select boxes are set by option value; any other element is taken as an input, so
			// another type throws ClassCastException.
			if (element instanceof HtmlSelect) {
				((HtmlSelect) element).setSelectedAttribute(idValues[i + 1], true);
			} else {
				((HtmlInput) element).setValue(idValues[i + 1]);
			}
		}
		html.getElementById("calc").click();
		return html.getElementById("result").asNormalizedText();
	}

	@Test
	public void exposure() throws Exception {
		// EV = log2(N²/t) at ISO 100: log2(64 × 125) = log2(8000) ≈ 12.97. The second call doubles
		// ISO and passes 1/125 as 0.008, one EV lower, which holds only with a default aperture of
		// 8.
		assertEquals("EV 12.97", calc("ExposureCalculator.html", "aperture", "8", "shutter", "1/125", "iso", "100"));
		assertEquals("EV 11.97", calc("ExposureCalculator.html", "shutter", "0.008", "iso", "200"));
		assertEquals("Please enter positive numbers.", calc("ExposureCalculator.html", "aperture", "f8"));
	}

	@Test
	public void depthOfField() throws Exception {
		assertEquals("Near: 3.39 m\nFar: 9.53 m\nTotal: 6.14 m",
				calc("DoFCalculator.html", "focal", "50", "aperture", "8", "distance", "5", "coc", "0.03"));
		// Focused at 20 m, beyond the 10.47 m hyperfocal distance the defaults give, far and total
		// become infinity.
		assertEquals("Near: 6.86 m\nFar: infinity\nTotal: infinity", calc("DoFCalculator.html", "distance", "20"));
		assertEquals("Please enter positive numbers.", calc("DoFCalculator.html", "distance", ""));
	}

	@Test
	public void hyperfocal() throws Exception {
		assertEquals("Hyperfocal distance: 10.47 m\nSharp from: 5.23 m",
				calc("hyperfocal.html", "focal", "50", "aperture", "8", "coc", "0.03"));
		assertEquals("Please enter positive numbers.", calc("hyperfocal.html", "aperture", "abc"));
	}

	@Test
	public void fieldOfView() throws Exception {
		// 2·atan(36 / 100) ≈ 39.6° across; the same with 24 mm and the 43.3 mm diagonal gives
		// 27.0° and 46.8°.
		assertEquals("Horizontal: 39.6°\nVertical: 27.0°\nDiagonal: 46.8°",
				calc("afov.html", "focal", "50", "width", "36", "height", "24"));
		assertEquals("Please enter positive numbers.", calc("afov.html", "focal", ""));
	}

	@Test
	public void aspectRatio() throws Exception {
		// 1920 × 9 / 16 = 1080; the next call, with only a height, solves 1080 × 16 / 9 = 1920
		// from the default ratio.
		assertEquals("Height: 1080", calc("arc.html", "ratiow", "16", "ratioh", "9", "width", "1920"));
		assertEquals("Width: 1920", calc("arc.html", "height", "1080"));
		assertEquals("Please enter the ratio and one side.", calc("arc.html"));
	}

	@Test
	public void printSize() throws Exception {
		// 6000 / 300 = 20 in and 4000 / 300 ≈ 13.33 in, each times 2.54 for centimetres.
		assertEquals("20 x 13.33 in\n50.8 x 33.87 cm", calc("psc.html", "width", "6000", "height", "4000", "dpi", "300"));
		assertEquals("Please enter positive numbers.", calc("psc.html", "dpi", "0"));
	}

	@Test
	public void flashRange() throws Exception {
		assertEquals("Flash range: 20 m", calc("flashrange.html", "gn", "40", "aperture", "4", "iso", "400"));
		assertEquals("Please enter positive numbers.", calc("flashrange.html", "gn", "x"));
	}

	@Test
	public void astro() throws Exception {
		assertEquals("Longest exposure: 20.8 s", calc("astro.html", "focal", "24", "crop", "1"));
		// Focal length stays at its default of 24 mm: 500 / (24 × 1.5) ≈ 13.9 s.
		assertEquals("Longest exposure: 13.9 s", calc("astro.html", "crop", "1.5"));
		assertEquals("Please enter positive numbers.", calc("astro.html", "focal", ""));
	}

	@Test
	public void costOfDoingBusiness() throws Exception {
		assertEquals("Cost per billable day: 500.00",
				calc("codb.html", "costs", "20000", "salary", "40000", "days", "120"));
		assertEquals("Please enter costs, salary and billable days.", calc("codb.html", "costs", "20000", "salary", "1"));
	}

	@Test
	public void regular() throws Exception {
		assertEquals("= 2", calc("regular.html", "a", "6", "op", "/", "b", "3"));
		assertEquals("= -1.5", calc("regular.html", "a", "1.5", "op", "-", "b", "3"));
		assertEquals("= 18", calc("regular.html", "a", "6", "op", "*", "b", "3"));
		assertEquals("Cannot divide by zero.", calc("regular.html", "a", "1", "op", "/", "b", "0"));
		assertEquals("Please enter two numbers.", calc("regular.html", "a", "1"));
	}
}

/*
 * Shows a paged tutorial with one page for each string in the tutorial_texts array, paired with
 * the asset image tutorial/N.png, where N is the 1-based page number. The images are all decoded
 * up front through UpgradeActivity.loadImageFromAssets, which caps their size. Next moves one page
 * forward and closes the activity on the last page, and Skip closes it at once. A page-change
 * listener keeps the "n/total" counter, the Next label and the visibility of Skip in step with the
 * current page.
 */
package com.pa.dslrcontrolplus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class TutorialActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate. Its size is the page count shared by the adapter, the counter and both
     * button handlers.
     */
    private ArrayList<String> texts = new ArrayList<>();
    private TextView          skip;
    private TextView          next;
    private TextView          pageCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        this.skip = (TextView) findViewById(R.id.skip_button);
        this.next = (TextView) findViewById(R.id.next_button);
        this.pageCounter = (TextView) findViewById(R.id.page_counter);
        final ViewPager tutorialViewPager = (ViewPager) findViewById(R.id.tutorial_view_pager);
        // Keeps one page on each side of the current one built.
        tutorialViewPager.setOffscreenPageLimit(1);

        texts = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tutorial_texts)));
        // Has one slot per text. A load that fails leaves its slot null, so that page shows text
        // with no image.
        Bitmap[] images = new Bitmap[texts.size()];

        // Asset names start at 1 while slots start at 0, so file i goes into slot i - 1. For
        // example, 3 texts load 1.png, 2.png and 3.png into slots 0, 1 and 2.
        for (int i = 1; i < texts.size() + 1; i++) {
            try {
                images[i - 1] = UpgradeActivity.loadImageFromAssets(this, "tutorial/" + i + ".png", 300);
            } catch (Exception e) {
                // A failed image is logged and loading moves on to the next page.
                e.printStackTrace();
            }
        }

        TutorialPagerAdapter pagerAdapter = new TutorialPagerAdapter(images, texts);
        tutorialViewPager.setAdapter(pagerAdapter);
        this.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last index is size - 1. With 5 pages, a press on index 4 closes the
                // activity, and a press on any earlier page advances one page.
                if (tutorialViewPager.getCurrentItem() == texts.size() - 1) {
                    finish();
                } else {
                    tutorialViewPager.setCurrentItem(tutorialViewPager.getCurrentItem() + 1);
                }
            }
        });
        this.skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tutorialViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions count from 0, but the counter counts from 1, so position 2 of 5 shows
                // "3/5".
                pageCounter.setText(String.format("%s/%s", (position + 1), texts.size()));
                // The last page relabels Next as finish and hides Skip. Every other page restores
                // both, which undoes the change when the user swipes back.
                if (position == texts.size() - 1) {
                    next.setText(getString(R.string.finish));
                    skip.setVisibility(View.INVISIBLE);
                } else {
                    next.setText(getString(R.string.next));
                    skip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Set here because the listener fires only on page changes, so the first page would
        // otherwise show no counter.
        this.pageCounter.setText(String.format("%s/%s", 1, texts.size()));
    }

    private class TutorialPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;
        private Bitmap[]       images;
        private ArrayList<String> texts;

        TutorialPagerAdapter(Bitmap[] images, ArrayList<String> texts) {
            this.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.images = images;
            this.texts = texts;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = layoutInflater.inflate(R.layout.tutorial_page, container, false);
            LinearLayout page = (LinearLayout) view.findViewById(R.id.tutorial_page);
            TextView text = (TextView) view.findViewById(R.id.tutorial_page_text);
            ImageView image = (ImageView) view.findViewById(R.id.tutorial_page_image);

            text.setText(this.texts.get(position));
            image.setImageBitmap(images[position]);
            // Page 0 keeps the layout's background and text color. After it, odd positions use
            // colorPrimaryDark and even positions use darkColorPrimary, so the backgrounds
            // alternate, and the text turns white.
            if (position > 0) {
                if (position % 2 == 1) {
                    page.setBackgroundColor(ContextCompat.getColor(TutorialActivity.this, R.color.colorPrimaryDark));
                } else {
                    page.setBackgroundColor(ContextCompat.getColor(TutorialActivity.this, R.color.darkColorPrimary));
                }
                text.setTextColor(Color.WHITE);
            }
            // The view must be added to the container and also returned, because it is the key
            // that isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return texts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}

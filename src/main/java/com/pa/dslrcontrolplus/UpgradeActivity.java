/*
 * Shows the upgrade's features in a pager with a row of dots marking the current page, and drives
 * in-app billing through a BillingProcessor. onResume creates the processor. When its
 * onBillingInitialized callback loads owned purchases, the upgrade button is rebound to start the
 * purchase. Until then, the button shows a toast and either reloads purchases or tries to create
 * the processor again. The static loadImageFromAssets decodes a scaled-down asset image and is
 * also used by the tutorial.
 */
package com.pa.dslrcontrolplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class UpgradeActivity extends Activity implements BillingProcessor.IBillingHandler {

    /**
     * Product id for the upgrade; the purchase call in onBillingInitialized passes the same string
     * as a literal.
     */
    public static final String PREMIUM_VERSION_PRODUCT_ID = "fullupgrade";
    private LinearLayout pagerBar;
    /**
     * Index of the filled dot. onPageSelected reads it to clear the old dot before filling the new
     * one.
     */
    private int  currentPage = 0;
    private Button upgradeButton;
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        upgradeButton = (Button) findViewById(R.id.upgrade_button);
        pagerBar = (LinearLayout) findViewById(R.id.upgrade_pager_bar);

        // The first click handler. It is replaced in onBillingInitialized once owned purchases
        // load.
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(UpgradeActivity.this, getString(R.string.initializing_billing_service), Toast.LENGTH_SHORT).show();
                if (bp != null) {
                    bp.loadOwnedPurchasesFromGoogle();
                } else {
                    initBillingProcessor();
                }
            }
        });

        ViewPager upgradeViewPager = (ViewPager) findViewById(R.id.upgrade_view_pager);
        upgradeViewPager.setOffscreenPageLimit(1);

        ArrayList<String> texts = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.upgrade_texts)));
        Bitmap[] images = new Bitmap[texts.size()];
        for (int i = 1; i < texts.size() + 1; i++) {
            try {
                images[i - 1] = loadImageFromAssets(this, "upgrade/" + i + ".png", 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Using COMPLEX_UNIT_PX returns the value unchanged, and getDimension already gives
        // pixels, so px is the dimension in pixels truncated to an int.
        final int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.dot_pager), this.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
        // A single params object is shared by every dot, with margins of 3 raw pixels on each
        // side.
        params.setMargins(3, 3, 3, 3);
        // Adds one dot per page and fills only dot 0, to match the pager's starting page.
        for (int i = 0; i < texts.size(); i++) {
            ImageView dotImage = new ImageView(this);
            dotImage.setLayoutParams(params);
            if (i == 0) {
                dotImage.setImageResource(R.drawable.coloured_circle);
            } else {
                dotImage.setImageResource(R.drawable.circle);
            }
            pagerBar.addView(dotImage);
        }
        UpgradePagerAdapter pagerAdapter = new UpgradePagerAdapter(images, texts);
        upgradeViewPager.setAdapter(pagerAdapter);
        upgradeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swaps the fill from the previous dot to the new one. currentPage has to be
                // updated afterwards so the next change clears the correct dot.
                ImageView old = (ImageView) pagerBar.getChildAt(currentPage);
                old.setImageResource(R.drawable.circle);
                ImageView current = (ImageView) pagerBar.getChildAt(position);
                current.setImageResource(R.drawable.coloured_circle);
                currentPage = position;

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onDestroy() {
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each resume builds a new processor, and initBillingProcessor
        // releases the one before it.
        initBillingProcessor();
    }

    private void initBillingProcessor() {
        // When the billing service is unavailable, only a toast is shown and bp keeps whatever
        // value it had.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            Toast.makeText(UpgradeActivity.this, getString(R.string.playstore_not_available_message), Toast.LENGTH_LONG).show();
        } else {
            // Release the previous processor so its service connection is not leaked
            if (bp != null) {
                bp.release();
            }
            bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the result first, and only results it does not handle go on
        // to the superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBillingInitialized() {
        // Switches the button to the purchase only when loadOwnedPurchasesFromGoogle returns true;
        // otherwise the earlier retry handler stays in place.
        if (bp.loadOwnedPurchasesFromGoogle()) {
            upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bp.purchase(UpgradeActivity.this, "fullupgrade");
                }
            });
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onPurchaseHistoryRestored() {
        
    }

    /**
     * Builds one page per feature text and its matching image, adding each page view to the
     * container and using the view itself as the page key.
     */
    private class UpgradePagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;
        private Bitmap[]       images;
        private ArrayList<String> texts;

        UpgradePagerAdapter(Bitmap[] images, ArrayList<String> texts) {
            this.layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.images = images;
            this.texts = texts;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = layoutInflater.inflate(R.layout.upgrade_feature_page, container, false);
            TextView text = (TextView) view.findViewById(R.id.upgrade_page_text);
            ImageView image = (ImageView) view.findViewById(R.id.upgrade_page_image);

            text.setText(this.texts.get(position));
            image.setImageBitmap(images[position]);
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

    /**
     * Decodes an asset image, downscaled by a power of two so that its width and height each come
     * out under about twice maxImageDim. It throws IOException when the asset cannot be opened,
     * and the decoded bitmap may be null if the data cannot be decoded.
     */
    public static Bitmap loadImageFromAssets(Context context, String fileName, int maxImageDim) throws IOException {
        // Get original image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode only fills outWidth and outHeight and allocates
        // no pixels.
        o.inJustDecodeBounds = true;

        // The asset is opened again for the second decode, because this stream has already been
        // read; each stream is closed once decoded.
        InputStream boundsStream = context.getAssets().open(fileName);
        BitmapFactory.decodeStream(boundsStream, null, o);
        boundsStream.close();

        // The scale doubles while either side, divided by scale and halved, is still at least
        // maxImageDim. For a 1200x800 image with a limit of 300: at scale 1, 600 ≥ 300 gives 2; at
        // scale 2, 300 ≥ 300 gives 4; at scale 4, 150 and 100 are both below 300, so decoding runs
        // at scale 4 and yields 300x200.
        int scale = 1;
        while ((o.outWidth / scale / 2 >= maxImageDim)
               || (o.outHeight / scale / 2 >= maxImageDim)) {
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // inSampleSize keeps one pixel out of every scale pixels along each side, so the power of
        // two is applied as is.
        o2.inSampleSize = scale;

        InputStream imageStream = context.getAssets().open(fileName);
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, o2);
        imageStream.close();
        return bitmap;
    }
}

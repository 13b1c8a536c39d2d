/*
 * Supplies the tutorial ViewPager with one page per entry of pageImageIds, six in all.
 * instantiateItem inflates the page layout, sets the navigation buttons for the page's place in
 * the sequence, and fills the title and body by position. It loads the picture from the assets
 * folder as drawable/image<n>.png, where n = position + 1. The context must be a
 * TutorialScreenActivity, since inflation casts it to Activity and the skip and OK buttons call
 * its markTutorialSeen. destroyItem removes the page and clears drawable callbacks in its view
 * tree.
 */
package app.landlord.ui;

import app.format.LocaleTerms;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valsaria.landlordstudio.R;
import com.valsaria.landlordstudio.TutorialScreenActivity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TutorialPagerAdapter extends PagerAdapter {
	Context context;
	/**
	 * Only the length is read here: it sets the page count, while the pictures come from the
	 * assets folder by name.
	 */
	int[] pageImageIds = {
			R.drawable.image1,
			R.drawable.image2,
			R.drawable.image3,
			R.drawable.image4,
			R.drawable.image5,
			R.drawable.image6,
	};

	public TutorialPagerAdapter(Context context) {
		this.context = context;
	}

	public static Drawable loadAssetDrawable (Context ctx, String name) throws IOException {
		AssetManager mg = ctx.getResources().getAssets();
		// A missing asset throws IOException from open, and the stream is closed in finally even
		// if decoding fails.
		InputStream in = mg.open( "drawable/" + name + ".png" );
		Bitmap bitmap;
		try {
			BufferedInputStream buf = new BufferedInputStream( in );
			bitmap = BitmapFactory.decodeStream( buf );
		} finally {
			in.close();
		}
		Drawable dw = new BitmapDrawable( ctx.getResources(), bitmap );
		return dw;
	}

	protected void recycleView(View view) {
		// Clearing the callback stops the background drawable from holding a reference back to the
		// view.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}

		if (view instanceof ViewGroup) {
			// Children are handled before removeAllViews, because afterwards getChildCount is 0
			// and the recursion would reach none of them.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				recycleView(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View v = (View) object;
        // The page leaves the pager first, then its view tree is cleared.
        vp.removeView(v);
        recycleView(v);
    }

	@Override
	public int getCount() {
		return pageImageIds.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View view = inflater.inflate(R.layout.fragment_tutorial5, container, false);

		ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		TextView titleTextView = (TextView) view.findViewById(R.id.tutorialTitle);
		TextView bodyTextView = (TextView) view.findViewById(R.id.tutorialBody);
		Button skipButton = (Button) view.findViewById(R.id.skipTutorialButton);
		Button okButton = (Button) view.findViewById(R.id.okTutorialButton);
		Button previousButton = (Button) view.findViewById(R.id.previousButton);
		Button nextButton = (Button) view.findViewById(R.id.nextButton);

		if(position==0) {
			// The first page hides the previous button, whose listener would otherwise ask for
			// page -1.
			previousButton.setVisibility(View.INVISIBLE);
		} else {
			previousButton.setVisibility(View.VISIBLE);
		}

		// The last page, position 5 with six entries, swaps next and skip for OK; other pages
		// leave OK as the layout sets it.
		if(position == (pageImageIds.length-1)) {
			nextButton.setVisibility(View.INVISIBLE);
			skipButton.setVisibility(View.INVISIBLE);
			okButton.setVisibility(View.VISIBLE);
		}

		final ViewPager pager = (ViewPager) container;
		previousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the page this view was built for, so each target is fixed when the
				// page is created.
				pager.setCurrentItem(position-1);
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position+1);
			}
		});

		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((TutorialScreenActivity) context).markTutorialSeen();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((TutorialScreenActivity) context).markTutorialSeen();
			}
		});


		bodyTextView.setGravity(Gravity.CENTER);

		// Pages 0 and 5 zero the title margins, and page 5 also hides the title so only body text
		// shows.
		if(position==0) {
			((ViewGroup.MarginLayoutParams) titleTextView.getLayoutParams()).setMargins(0, 0, 0, 0);
			titleTextView.setText("What is Rentwise?");

			bodyTextView.setText("Rentwise is a powerful cloud based Property Management system accessible from www.rentwise.example, phone or tablet with an internet connection. \n\nSwipe through for a quick intro.");
		} else if(position==1) {
			titleTextView.setText("Adding a Property");
			bodyTextView.setText("Start by adding your property, if you want to create units, firstly create a master property with \"Multi-Unit\" set to Yes, you will be able to create individual units later.\nThe menu is accessed via the button at the top left.");
		} else if(position==2) {
			titleTextView.setText("Property View");
			// The agreement words come from LocaleTerms, so this page's wording follows its terms.
			bodyTextView.setText("The main property screen allows you to add your " + LocaleTerms.getAgreementWord() + " and expenses. Tap on Add " + LocaleTerms.getAgreementTitle() + " to add the details of your " + LocaleTerms.getAgreementWord() + " agreement.");
		} else if(position==3) {
			titleTextView.setText("Tenants");
			bodyTextView.setText("Adding tenants and their details couldn't be easier. Just tap on the \"Add Tenant\" box and fill in their details. If you save the tenants email, you will be able to quickly email expense invoices, and rent receipts.");
		} else if(position==4) {
			titleTextView.setText("Logging Payments");
			bodyTextView.setText("Rentwise will now ready for you to start logging rent payments, you can make changes to rent and view all payment history by tapping on the relevant buttons. The next due date is also displayed clearly");
		} else if(position==5) {
			((ViewGroup.MarginLayoutParams) titleTextView.getLayoutParams()).setMargins(0, 0, 0, 0);
			titleTextView.setVisibility(View.GONE);
			bodyTextView.setText("The Settings button will give you access to change options. That was a quick summary of the major features of the app, if you need any assistance or have a feature request, contact us at help@rentwise.example");
		}

		// Any failure to load the picture is swallowed, leaving the page without an image.
		try {
			imageView.setImageDrawable(loadAssetDrawable(context, "image" + (position + 1)));
		} catch(Exception e) {

		}

		((ViewPager) container).addView(view);

		// The view itself is the key object, which is why isViewFromObject compares by identity.
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}
}

/*
 * Runs a rating screen whose star bar is tinted on creation and whose chosen rating moves the user
 * through a short chain of panels. A whole rating of 1 to 4 picked by the user swaps the rating
 * panel for a feedback panel showing that number. That panel's button swaps in a final panel,
 * whose own button leaves the screen. A rating of 5 opens the app's store page and leaves. Each
 * button's listener is attached only when the step before it is reached.
 */
package com.brilazo.apps.restorepictures.unhide_activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brilazo.apps.restorepictures.R;

public class RateUs extends AppCompatActivity {

    private RatingBar ratingBar;
    /**
     * Whole-star value of the last rating change. The float rating is truncated, so 3.5 stars
     * becomes 3.
     */
    private int selectedRating;
    /**
     * Three panels shown one after another: the rating prompt, the feedback prompt, then the final
     * feedback panel.
     */
    LinearLayout giveRatingLayout, feedbackRatingLayout, giveFeedbackLayout;
    TextView feedbackRateText;
    Button giveFeedbackRatingButton, giveFeedbackButton;
    ImageView foundImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        giveRatingLayout = (LinearLayout) findViewById(R.id.Give_Rating);
        feedbackRatingLayout = (LinearLayout) findViewById(R.id.Feedback_Rating);
        feedbackRateText = (TextView) findViewById(R.id.Feedback_Rating_rate);
        giveFeedbackLayout = (LinearLayout) findViewById(R.id.Give_Feedback_Rating);
        giveFeedbackRatingButton = (Button) findViewById(R.id.btn_Give_Feedback_Rating);
        giveFeedbackButton = (Button) findViewById(R.id.btn_Give_Feedback);
        foundImage = (ImageView) findViewById(R.id.img_found);
        Toolbar toolbar;
        toolbar  = (Toolbar) findViewById(R.id.toolbar);
        // The title and close icon are looked up inside the toolbar, so the layout must place them
        // as children of R.id.toolbar.
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageView closing=(ImageView)toolbar.findViewById(R.id.closing);
        setSupportActionBar(toolbar);
        title.setText(getString(R.string.Ratereview));
        // The close icon behaves like the back key.
        closing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // The main colour fills chosen stars and the background colour fills unchosen ones.
        int mainColor = ContextCompat.getColor(this, R.color.btn_color2);
        int backgroundColor = ContextCompat.getColor(this, R.color.colorPrimarylight);
        Drawable progress = ratingBar.getProgressDrawable();
        // Tinting the whole drawable covers a progress drawable that is not layered; in the
        // layered case, the filters below then colour each layer.
        DrawableCompat.setTint(progress, mainColor);
        // For a layered star drawable, layer 0 gets the background colour and layers 1 and 2 the
        // main colour. SRC_ATOP recolours each layer while keeping its star-shaped alpha. The
        // indexes need at least three layers.
        if (progress instanceof LayerDrawable) {

            LayerDrawable mLayerDrawable = (LayerDrawable) progress;
            mLayerDrawable.getDrawable(0).setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);
            mLayerDrawable.getDrawable(1).setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
            mLayerDrawable.getDrawable(2).setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
        }


        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Casting drops any fraction. For example, 4.5 becomes 4 and takes the fourth
                // branch, not the store branch.
                selectedRating = (int) ratingBar.getRating();

                // A rating under 1, such as a cleared bar, matches no branch and leaves the screen
                // unchanged.
                if (selectedRating >= 1) {
                    // The branches for 1, 2, 3 and 4 act the same way, and only the number shown
                    // differs.
                    if (selectedRating < 2) {
                        // Changes not made by the user are ignored here, so the panels only move
                        // on a user's touch.
                        if (!fromUser) {
                            return;
                        }
                        giveRatingLayout.setVisibility(View.GONE);
                        feedbackRatingLayout.setVisibility(View.VISIBLE);
                        feedbackRateText.setText(String.valueOf(selectedRating));
                        foundImage.setImageResource(R.drawable.stard);
                        // Each qualifying change attaches this listener again and replaces the
                        // earlier one; every copy does the same thing.
                        giveFeedbackButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                feedbackRatingLayout.setVisibility(View.GONE);
                                giveFeedbackLayout.setVisibility(View.VISIBLE);
                                foundImage.setImageResource(R.drawable.stard);

                                // The final button gets its listener only once this panel is
                                // reached.
                                giveFeedbackRatingButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Leaves through the activity's back handling, which
                                        // closes this screen.
                                        onBackPressed();
                                    }
                                });
                            }
                        });

                    } else if (selectedRating < 3) {
                        // Same flow as the 1-star branch, for a rating of 2.
                        if (!fromUser) {
                            return;
                        }
                        giveRatingLayout.setVisibility(View.GONE);
                        feedbackRatingLayout.setVisibility(View.VISIBLE);
                        foundImage.setImageResource(R.drawable.stard);

                        feedbackRateText.setText(String.valueOf(selectedRating));
                        giveFeedbackButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                feedbackRatingLayout.setVisibility(View.GONE);
                                giveFeedbackLayout.setVisibility(View.VISIBLE);
                                foundImage.setImageResource(R.drawable.stard);

                                giveFeedbackRatingButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onBackPressed();
                                    }
                                });

                            }
                        });
                    } else if (selectedRating < 4) {
                        // Same flow as the 1-star branch, for a rating of 3.
                        if (!fromUser) {
                            return;
                        }
                        giveRatingLayout.setVisibility(View.GONE);
                        feedbackRatingLayout.setVisibility(View.VISIBLE);
                        foundImage.setImageResource(R.drawable.stard);

                        feedbackRateText.setText(String.valueOf(selectedRating));
                        giveFeedbackButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                feedbackRatingLayout.setVisibility(View.GONE);
                                giveFeedbackLayout.setVisibility(View.VISIBLE);
                                foundImage.setImageResource(R.drawable.stard);

                                giveFeedbackRatingButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onBackPressed();
                                    }
                                });
                            }
                        });
                    } else if (selectedRating < 5) {
                        // Same flow as the 1-star branch, for a rating of 4.
                        if (!fromUser) {
                            return;
                        }
                        giveRatingLayout.setVisibility(View.GONE);
                        feedbackRatingLayout.setVisibility(View.VISIBLE);
                        foundImage.setImageResource(R.drawable.stard);

                        feedbackRateText.setText(String.valueOf(selectedRating));
                        giveFeedbackButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                feedbackRatingLayout.setVisibility(View.GONE);
                                giveFeedbackLayout.setVisibility(View.VISIBLE);
                                foundImage.setImageResource(R.drawable.stard);

                                giveFeedbackRatingButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onBackPressed();
                                    }
                                });
                            }
                        });
                    } else if (selectedRating == 5) {
                        // A full rating goes straight to the store page
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        // The store page opens in whatever app handles the https view intent, and
                        // this screen then closes behind it. Unlike the branches above, this
                        // branch runs whether or not the change came from the user.
                        onBackPressed();

                    }
                }
            }
        });


    }

}

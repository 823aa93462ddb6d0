/*
 * Front panel of the card editor with three buttons. One swaps a BackFragment into the activity's
 * background container and slides the static LoveCardsActivity.layBackground into view, and one
 * offers a share sheet with a store link. The third sets the canvas background color. Beyond view
 * references and the animation, the fragment keeps only a BackFragment created in init. It works
 * through static fields of LoveCardsActivity, BackFragment and Constants, which must be populated
 * before the buttons are pressed.
 */
package com.example.test.love.lovetestpro.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.activity.LoveCardsActivity;
import com.example.test.love.lovetestpro.utils.Constants;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class FrontFragment extends Fragment implements View.OnClickListener {

    View view;
    ImageView open_backview, share_app, color_dialog;

    BackFragment backFragment;

    Animation slideUpAnimation;

    public FrontFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_front, container, false);
        init();
        return view;
    }

    private void init() {

        open_backview = view.findViewById(R.id.open_backview);
        share_app = view.findViewById(R.id.share_app);
        color_dialog = view.findViewById(R.id.color_dialog);


        // Created once per view creation and reused for every open, so repeated opens put the same
        // instance into the container.
        backFragment = new BackFragment();


        open_backview.setOnClickListener(this);
        share_app.setOnClickListener(this);
        color_dialog.setOnClickListener(this);



    }

    /**
     * Replaces whatever is in frameContainerBackground and records the step on the back stack, so
     * Back pops it. commitAllowingStateLoss lets the commit run even after the activity has saved
     * its state, at the cost of the change being lost if that saved state is restored.
     */
    private void BackFragmentShow() {

        FragmentManager manger = getFragmentManager();
        FragmentTransaction transaction = manger.beginTransaction();
        transaction.replace(R.id.frameContainerBackground, backFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
    /**
     * Starts the slide-up on the given view and makes it visible at once so it is drawn while
     * moving. The listener reveals BackFragment's static lovecard_rv when the slide ends, so that
     * field must be assigned by then.
     */
    public void startSlideUpAnimation(View view) {

        slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_animation);
        view.startAnimation(slideUpAnimation);
        view.setVisibility(View.VISIBLE);

        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                BackFragment.lovecard_rv.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.open_backview:
                BackFragmentShow();
                // The transaction is only queued at this point and commits asynchronously, while
                // the animation runs on the activity's shared background layout.
                startSlideUpAnimation(LoveCardsActivity.layBackground);
                break;
            case R.id.share_app:
                // A plain-text send intent goes through a chooser, so the user picks the target
                // app on each share.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");

                share.putExtra(Intent.EXTRA_SUBJECT, "Share App");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example." +
                        "sampleapp");
                startActivity(Intent.createChooser(share, "Sharing via"));
                break;
            case R.id.color_dialog:

                ColorPickerDialogBuilder
                        .with(getContext())
                        .setTitle("Select color")
                        .initialColor(Color.RED)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(10)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                // The pick is applied only when the card image is hidden: it is
                                // then stored in Constants.lovecard_bgcolor and painted on the
                                // canvas. With the image visible, the canvas is set transparent,
                                // the chosen color is dropped and the stored value is left as it
                                // was.
                                if (LoveCardsActivity.lovecard_img.getVisibility() == View.VISIBLE) {
                                    LoveCardsActivity.drawingView.setBackgroundColor(Color.TRANSPARENT);
                                } else {
                                    Constants.lovecard_bgcolor = selectedColor;
                                    LoveCardsActivity.drawingView.setBackgroundColor(Constants.lovecard_bgcolor);
                                }


                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
                break;
        }
    }
}

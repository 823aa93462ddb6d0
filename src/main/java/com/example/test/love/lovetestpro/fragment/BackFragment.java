package com.example.test.love.lovetestpro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.activity.BaseActivity;
import com.example.test.love.lovetestpro.activity.LoveCardsActivity;
import com.example.test.love.lovetestpro.adapter.EmojiStickerAdapter;
import com.example.test.love.lovetestpro.listener.OnClickCallBackEmoji;
import com.example.test.love.lovetestpro.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Back side of the love card: a grid of the card pictures in assets/cards, a tap puts one on the
 * card, and a camera button takes a photo for it.
 */
public class BackFragment extends Fragment {

    View view;
    /**
     * GONE in the layout; FrontFragment's slide-up makes it visible.
     */
    public static RecyclerView lovecard_rv;
    ImageView camera;

    public BackFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_back, container, false);
        init();
        return view;
    }

    private void init() {
        lovecard_rv = view.findViewById(R.id.lovecard_rv);
        camera = view.findViewById(R.id.camera);

        lovecard_rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        EmojiStickerAdapter adapter = new EmojiStickerAdapter(getActivity(), ((BaseActivity) getActivity()).getAssertFile("cards"), "cards");
        adapter.setItemClickCallback(new OnClickCallBackEmoji<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onClickCallBackEmoji(ArrayList<String> names, Integer position, String folder, Activity activity) {
                try {
                    InputStream ims = activity.getAssets().open(folder + "/" + names.get(position));
                    LoveCardsActivity.lovecard_img.setImageDrawable(Drawable.createFromStream(ims, null));
                    ims.close();
                    LoveCardsActivity.lovecard_img.setVisibility(View.VISIBLE);
                    // The picture wins over a card colour, as in FrontFragment's colour dialog.
                    LoveCardsActivity.drawingView.setBackgroundColor(Color.TRANSPARENT);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        lovecard_rv.setAdapter(adapter);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo wins over a card colour too: the card reopens around it with no colour on top.
                Constants.lovecard_bgcolor = Color.TRANSPARENT;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // LoveCardsActivity picks the photo up from this file.
                File photo = new File(Environment.getExternalStorageDirectory(), "Temp.jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.ms.lovetest.fingerlovecalculator.boys.girls.lovetest.provider", photo));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Started from the activity, not the fragment, so the request code reaches
                // LoveCardsActivity.onActivityResult unchanged.
                getActivity().startActivityForResult(intent, LoveCardsActivity.REQUEST_TAKE_PHOTO);
            }
        });
    }
}

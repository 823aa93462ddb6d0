package com.example.test.love.lovetestpro.listener;

/**
 * Callback passing four independently typed values, chosen per implementer, in one call.
 */
public interface OnClickCallBackEmoji<T, P, A, V> {
    void onClickCallBackEmoji(T image1, P image2, A image3, V check);
}

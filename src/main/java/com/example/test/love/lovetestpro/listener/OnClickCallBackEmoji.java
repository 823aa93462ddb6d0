/*
 * Declares a single-method callback that passes four independently typed generic values in one
 * call.
 */
package com.example.test.love.lovetestpro.listener;

public interface OnClickCallBackEmoji<T, P, A, V> {
    void onClickCallBackEmoji(T names, P position, A folder, V activity);
}

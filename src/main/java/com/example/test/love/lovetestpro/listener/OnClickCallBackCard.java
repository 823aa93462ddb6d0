/*
 * Declares a single-method callback that hands one generic value to its implementer.
 */
package com.example.test.love.lovetestpro.listener;

public interface OnClickCallBackCard<P> {

    void onClickCallBackCard(P position);
}

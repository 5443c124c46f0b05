/*
 * A single-method callback interface; implementers put their login handling in handleLogin, which
 * takes and returns nothing.
 */
package com.velnezo.maludangqun.base;

public interface OnLoginHandler {
    void handleLogin();
}

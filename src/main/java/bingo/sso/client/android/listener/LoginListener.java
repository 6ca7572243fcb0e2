/*
 * Receives the result of a token login: a user, an error text, or an invalid-token code.
 */
package bingo.sso.client.android.listener;

import bingo.sso.client.android.modle.User;

public  interface LoginListener {
    
    public void onSuccess(User result);
    
    public void onError(String message);
    
    public void onTokenInvalid(int error);
}

/*
 * Runnable example of the full client flow against a server given by system properties. It logs in
 * with a username and password, then loads the context user through the OAuth tokens with an
 * asynchronous listener. After that it uses the session token for a login ticket and an expiry
 * refresh, and finally logs out. Each step prints its result instead of asserting.
 */
package bingo.sso.client.android;

import bingo.sso.client.android.listener.LoginListener;
import bingo.sso.client.android.login.LoginHandler;
import bingo.sso.client.android.logout.LogoutHandler;
import bingo.sso.client.android.modle.User;
import bingo.sso.client.android.token.LoginTicketIssuer;
import bingo.sso.client.android.token.TokenRefresher;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 示例: 应用使用本库登录、读取上下文用户、换票、刷新与登出 (以 Robolectric 为宿主)
 * mvn -q test -Dtest=SsoClientExample -Dsso.url=http://127.0.0.1:8089 -Dsso.username=alice -Dsso.password=secret
 */
@RunWith(RobolectricTestRunner.class)
public class SsoClientExample {

    @Test
    public void run() throws Exception {
        // There is no default URL; the same value serves as both the SSO base and the UAM base.
        String url = System.getProperty("sso.url");
        SSOClient client = new SSOClient("clientId", "clientSecret", url, url);

        Authentication authentication;
        try {
            // Both marks are set because the lines below read the service ticket, the access token
            // and the refresh token from the result.
            authentication = new LoginHandler(client).login(new UserNamePasswordCredentials(
                    System.getProperty("sso.username"), System.getProperty("sso.password"))
                    .markGetServiceTicket(true).markGetOauthAccessToken(true));
        } catch (AuthenticationFailModeException e) {
            System.out.println("login failed: " + e.getMessage());
            return;
        }
        System.out.println("identity: " + authentication.getPrincipal().getId());
        System.out.println("token: " + authentication.getToken().getId());
        System.out.println("service ticket: " + authentication.getServiceTicket().getId());

        // The queue has capacity one because exactly one callback line is expected, and it may
        // come from another thread. The main thread waits for it below, and poll prints null if
        // nothing arrives within thirty seconds.
        final BlockingQueue<String> user = new ArrayBlockingQueue<String>(1);
        new LoginHandler(client).login(authentication.getAccessToken().getId(),
                authentication.getRefreshToken().getId(), new LoginListener() {
                    public void onSuccess(User result) {
                        user.offer("user: " + result.getLoginId() + " " + result.getName());
                    }

                    public void onError(String message) {
                        user.offer("user error: " + message);
                    }

                    public void onTokenInvalid(int error) {
                        user.offer("user token invalid: " + error);
                    }
                });
        System.out.println(user.poll(30, TimeUnit.SECONDS));

        // The session token drives the remaining steps, and logout comes last because the tests
        // expect refresh to fail once the token is logged out.
        Token token = authentication.getToken();
        System.out.println("login ticket: " + new LoginTicketIssuer(client).issueLoginTicket(token));
        System.out.println("token expires: " + new TokenRefresher(client).refreshTokenExpires(token).getExpires());
        new LogoutHandler(client).logout(token);
        System.out.println("logged out");
    }
}

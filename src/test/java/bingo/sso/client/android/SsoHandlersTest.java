/*
 * Runs each handler against an in-memory SSO server from SsoServer, started fresh on a free port
 * before every test. That server keeps no state between tests. The tests cover password login with
 * and without extras, and the context-user login through the access or refresh token. They also
 * cover ticket issuing, expiry refresh and logout. Each success is followed by the failure cases:
 * a wrong password, unknown tokens, a token that was logged out, and an SSO base that answers 404.
 * Exception types and messages are asserted, because callers are expected to branch on them.
 */
package bingo.sso.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bingo.sso.client.android.listener.LoginListener;
import bingo.sso.client.android.login.LoginHandler;
import bingo.sso.client.android.logout.LogoutHandler;
import bingo.sso.client.android.modle.User;
import bingo.sso.client.android.token.LoginTicketIssuer;
import bingo.sso.client.android.token.ServiceTicketIssuer;
import bingo.sso.client.android.token.TokenRefresher;
import bingo.sso.client.android.utils.HttpClientUtils;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sso.SsoServer;

/**
 * 各处理器对 SSO/UAM 替身的测试
 */
@RunWith(RobolectricTestRunner.class)
public class SsoHandlersTest {

    private HttpServer server;

    private SSOClient client;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the single account is passed as one
        // name:password string.
        server = SsoServer.start(0, "alice:secret");
        // The port actually chosen is read back, so that both bases point at this server.
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        client = new SSOClient("clientId", "clientSecret", url, url);
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, and the next setUp builds a new one with empty
        // sessions and tokens.
        server.stop(0);
    }

    /**
     * Asks for all three extras, so a test can read the service ticket, the app-specified secret
     * or the OAuth tokens.
     */
    private Authentication login(String password) {
        return new LoginHandler(client).login(new UserNamePasswordCredentials("alice", password)
                .markGetServiceTicket(true).markGetAppSpecifiedSecret(true).markGetOauthAccessToken(true));
    }

    /**
     * SSO 地址错误, 服务器以 404 应答
     */
    private SSOClient unreachable() {
        // Only the SSO base gets the extra segment, so openid requests go to /none/openid while
        // the UAM base stays correct.
        return new SSOClient("clientId", "clientSecret", client.getSsoBaseEndpoint() + "/none", client.getSsoBaseEndpoint());
    }

    /**
     * 等待异步的上下文用户登录, 返回 onSuccess 的 loginId, 或 onError / onTokenInvalid 的结果
     */
    private String contextUser(String accessToken, String refreshToken) throws InterruptedException {
        // Capacity one: the first callback wins, and poll returns null if none fires within ten
        // seconds.
        final BlockingQueue<String> result = new ArrayBlockingQueue<String>(1);
        new LoginHandler(client).login(accessToken, refreshToken, new LoginListener() {
            public void onSuccess(User user) {
                result.offer(user.getLoginId());
            }

            public void onError(String message) {
                result.offer("onError: " + message);
            }

            public void onTokenInvalid(int error) {
                result.offer("onTokenInvalid: " + error);
            }
        });
        return result.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void passwordLogin() {
        Authentication authentication = login("secret");
        assertEquals("alice", authentication.getPrincipal().getId());
        assertNotNull(authentication.getToken().getId());
        assertNotNull(authentication.getServiceTicket().getId());
        assertNotNull(authentication.getAppSpecifiedSecret().getId());
        // Credentials with no marks set still yield the principal.
        assertEquals("alice", new LoginHandler(client).login(new UserNamePasswordCredentials("alice", "secret"))
                .getPrincipal().getId());
        try {
            // The server answers a wrong password with mode fail and this error text, which must
            // become the exception message.
            login("wrong");
            fail();
        } catch (AuthenticationFailModeException e) {
            assertEquals("invalid username or password", e.getMessage());
        }
        try {
            // The 404 must surface as an AuthenticationException; any subtype also passes.
            new LoginHandler(unreachable()).login(new UserNamePasswordCredentials("alice", "secret"));
            fail();
        } catch (AuthenticationException e) {
        }
    }

    @Test
    public void contextUserWithAccessOrRefreshToken() throws Exception {
        Authentication authentication = login("secret");
        String refreshToken = authentication.getRefreshToken().getId();
        // The first call uses a valid access token. The second pairs an unknown access token with
        // a valid refresh token, and the test expects it to recover and still return the user.
        assertEquals("alice", contextUser(authentication.getAccessToken().getId(), refreshToken));
        assertEquals("alice", contextUser("unknown", refreshToken));
        // With both tokens unknown, the expected result is onError rather than onTokenInvalid.
        assertTrue(contextUser("unknown", "unknown").startsWith("onError: "));
        try {
            // Calls the update directly with an unknown refresh token. The test expects a
            // LoginException whose innerException is another LoginException with httpCode 1.
            HttpClientUtils.updateToken(client.getSsoBaseEndpoint(), "unknown");
            fail();
        } catch (HttpClientUtils.LoginException e) {
            assertEquals(1, ((HttpClientUtils.LoginException) e.innerException).httpCode);
        }
    }

    @Test
    public void ticketsRefreshAndLogout() {
        Token token = login("secret").getToken();
        assertNotNull(new LoginTicketIssuer(client).issueLoginTicket(token));
        assertNotNull(new ServiceTicketIssuer(client).issueServiceTicket(token));
        Token refreshed = new TokenRefresher(client).refreshTokenExpires(token);
        // The refresh keeps the token id and gives back only a new expiry.
        assertEquals(token.getId(), refreshed.getId());
        assertTrue(refreshed.getExpires() > 0);

        new LogoutHandler(client).logout(token);
        try {
            // After logout the server no longer knows the token, so the refresh must fail with a
            // message that contains this phrase.
            new TokenRefresher(client).refreshTokenExpires(token);
            fail();
        } catch (SingleSignOnException e) {
            assertTrue(e.getMessage().contains("Token is invalid"));
        }
        try {
            // A second logout of the same token gets the server's unknown token error as its
            // message.
            new LogoutHandler(client).logout(token);
            fail();
        } catch (LogoutException e) {
            assertEquals("unknown token", e.getMessage());
        }
        try {
            // A logout against the 404 base must also surface as a LogoutException.
            new LogoutHandler(unreachable()).logout(token);
            fail();
        } catch (LogoutException e) {
        }
    }
}

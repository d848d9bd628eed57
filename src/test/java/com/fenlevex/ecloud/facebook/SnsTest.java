/*
 * Walks the SNS entry of the settings screen through a Facebook connect, a post's detail and a
 * logout. With no login the feed shows the login-needed text; after connecting, the feed lists a
 * post whose detail shows its comments and the author's picture; after logout the feed shows the
 * login-needed text again. setUp starts the cloud and a file server for stubs/file-server/files,
 * from which the picture is fetched, and tearDown stops both.
 */
package com.fenlevex.ecloud.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fenlevex.ecloud.R;
import com.fenlevex.ecloud.settings.CloudSettingSNSActivity;
import com.fenlevex.ecloud.stub.files.FileServer;
import com.fenlevex.ecloud.stub.host.AppHost;
import com.fenlevex.ecloud.util.PreferenceUtil;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the pictures are decoded as on a device
public class SnsTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startCloud();
		// Serves the picture files that the post detail loads.
		FileServer.start(new File("stubs/file-server/files"));
	}

	@After
	public void tearDown() {
		AppHost.stopCloud();
		FileServer.stop();
	}

	@Test
	public void connectShowsFeedAndPostWithCommentsThenDisconnectHidesIt() throws Exception {
		Activity home = AppHost.signInToHome("fieldmaster", "demoPass123", "Harbor Office", "Main Building", false);
		AppHost.tap(home, R.id.LayoutSetting);
		Activity settings = AppHost.next();
		Activity feed = open(settings, "SNS Settings");
		assertTrue(AppHost.waitForText(feed, feed.getString(R.string.sns_list_login_needed)));

		AppHost.tap(feed, R.id.Button_Title_Right_Single_Setting);
		Activity connect = AppHost.next();
		assertTrue(connect instanceof CloudSettingSNSActivity);
		AppHost.tap(connect, R.id.Button_Login);
		// The login flag in preferences is already set when the tap returns.
		assertTrue(PreferenceUtil.isLoginFacebook(connect));
		assertTrue(connect.findViewById(R.id.Button_Logout).isClickable());

		// The feed is opened again from settings so that it reads the new login state.
		feed = open(settings, "SNS Settings");
		assertTrue(AppHost.waitForText(feed, "Tip: you can check the error history"));
		AppHost.tapText(feed, "Tip: you can check the error history");
		Activity post = AppHost.next();
		assertTrue(post instanceof CloudSNSDetailActivity);
		assertTrue(AppHost.waitForText(post, "Does it also show resolved errors?"));
		assertTrue(AppHost.texts(post).contains("Very handy, thanks."));
		// the author's picture comes from the file stand-in through the http proxy setting
		ImageView picture = (ImageView) post.findViewById(R.id.Image_User_Pic);
		// The picture loads in the background, so this polls up to 200 times at 100 ms until a
		// bitmap is set.
		for (int i = 0; i < 200 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
			AppHost.idle(100);
		}
		// Checks the width of the decoded bitmap; native graphics mode makes the decode real
		// rather than a placeholder.
		assertEquals(8, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		// Logout is tapped on the connect screen kept from earlier, and the flag is polled for up
		// to about 5 s.
		AppHost.tap(connect, R.id.Button_Logout);
		for (int i = 0; i < 50 && PreferenceUtil.isLoginFacebook(connect); i++) {
			AppHost.idle(100);
		}
		assertFalse(PreferenceUtil.isLoginFacebook(connect));
		feed = open(settings, "SNS Settings");
		assertTrue(AppHost.waitForText(feed, feed.getString(R.string.sns_list_login_needed)));
	}

	private static Activity open(Activity settings, String entry) {
		try {
			// Waits 600 ms of real time before each tap on the settings entry.
			Thread.sleep(600);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		AppHost.tapText(settings, entry);
		return AppHost.next();
	}
}

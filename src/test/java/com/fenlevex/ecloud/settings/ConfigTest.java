package com.fenlevex.ecloud.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.fenlevex.ecloud.util.EncryptCipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	@Test
	public void accountSavedEncryptedReadsBackAsTypedAndUnsetKeysReadEmpty() throws Exception {
		Config.set("USER_ID", EncryptCipher.encrypt("manager01"));
		Config.set("USER_PASSWORD", EncryptCipher.encrypt("pass1234"));

		String stored = RuntimeEnvironment.getApplication()
				.getSharedPreferences("config", Context.MODE_PRIVATE).getString("USER_ID", "");
		assertNotEquals("manager01", stored);
		assertEquals("manager01", Config.get("USER_ID"));
		assertEquals("pass1234", Config.get("USER_PASSWORD"));
		assertEquals("", Config.get("never_set").trim());
	}
}

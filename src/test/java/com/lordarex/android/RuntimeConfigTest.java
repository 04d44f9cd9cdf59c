/*
 * Writes JSON into the runtime config file under the files directory, calls RuntimeConfig.init,
 * and checks that the keywords and three ad flags come from the file. When a key is missing, the
 * file cannot be parsed or the file is gone, the settings fall back to the defaults.
 */
package com.lordarex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimeConfigTest {
	static final String DEFAULT_KEYWORDS = "online,news,gaming,politics,local,sports,business,trading,weather";

	Context context = RuntimeEnvironment.getApplication();
	File file = new File(context.getFilesDir(), RuntimeConfig.RUNTIME_CONFIG_FILE);

	void init(String json) throws Exception {
		// Replaces the file's previous content before every init.
		Files.write(file.toPath(), json.getBytes("UTF-8"));
		RuntimeConfig.init(context);
	}

	void assertDefaults() {
		assertTrue(RuntimeConfig.isBelmetixEnabled());
		assertTrue(RuntimeConfig.isGreystripeEnabled());
		assertTrue(RuntimeConfig.isAdWhirlEnabled());
		assertEquals(DEFAULT_KEYWORDS, RuntimeConfig.getAdTargetingKeywords());
	}

	@Test
	public void readsKeywordsAndFlagsFromFile() throws Exception {
		init("{\"adTargetingKeywords\": \"phillies,eagles\", \"belmetixEnabled\": false,"
				+ " \"greystripeEnabled\": false, \"adWhirlEnabled\": false}");

		assertEquals("phillies,eagles", RuntimeConfig.getAdTargetingKeywords());
		assertFalse(RuntimeConfig.isBelmetixEnabled());
		assertFalse(RuntimeConfig.isGreystripeEnabled());
		assertFalse(RuntimeConfig.isAdWhirlEnabled());
	}

	@Test
	public void defaultsWhenFileOrKeyIsMissingOrFileIsBroken() throws Exception {
		init("{}");
		assertDefaults();

		// Loads non-default values first, so the next check proves that a broken file resets them
		// rather than keeping x and false.
		init("{\"belmetixEnabled\": false, \"adTargetingKeywords\": \"x\"}");
		init("{ broken");
		assertDefaults();

		init("{\"belmetixEnabled\": false, \"adTargetingKeywords\": \"x\"}");
		// The same check again, now with the file deleted after those values were loaded.
		file.delete();
		RuntimeConfig.init(context);
		assertDefaults();
	}
}

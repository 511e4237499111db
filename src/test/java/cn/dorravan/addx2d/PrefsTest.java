/*
 * Writes one value of each type through Prefs and checks the int in the package-named shared
 * preferences XML on disk. It then reads each value back, checks the defaults for missing keys,
 * and checks that clear() removes stored values.
 */
package cn.dorravan.addx2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.dorravan.addx2d.data.Prefs;
import cn.obverel.core.Director;

/** Values kept by key on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefsTest {

	@Test
	public void valuesWrittenByKeyAreKeptAndMissingKeysGiveTheDefault() throws Exception {
		// The Host activity supplies the data directory and package name used to locate the file.
		Director host = Robolectric.buildActivity(EngineRulesTest.Host.class).setup().get();
		Prefs.writeInt("level", 7);
		Prefs.writeString("name", "hero");
		Prefs.writeBoolean("sound", true);
		Prefs.writeFloat("volume", 0.5f);
		File saved = new File(host.getDataDir(), "shared_prefs/" + host.getPackageName() + ".xml");
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("<int name=\"level\" value=\"7\" />"));
		assertEquals(7, Prefs.readInt("level"));
		assertEquals("hero", Prefs.readString("name"));
		assertTrue(Prefs.readBoolean("sound"));
		assertEquals(0.5f, Prefs.readFloat("volume"), 0);
		// Missing keys give 0 for ints and "" for strings, not null.
		assertEquals(0, Prefs.readInt("missing"));
		assertEquals("", Prefs.readString("missing"));
		Prefs.clear();
		// After clear(), a boolean reads as false again.
		assertFalse(Prefs.readBoolean("sound"));
	}
}

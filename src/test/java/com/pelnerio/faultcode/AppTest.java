/*
 * Checks that App start copies the bundled level.db asset into the databases path only when no
 * file is there. A one-byte file written over the copy survives a second `onCreate`, and deleting
 * it makes the next `onCreate` copy the asset again.
 */
package com.pelnerio.faultcode;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends AppTestBase {

	@Test
	public void startCopiesLevelDbIntoDatabasesOnce() throws Exception {
		// Robolectric has already created the application and run its `onCreate` before the test
		// body, which made the first copy compared below.
		App app = (App) RuntimeEnvironment.getApplication();
		File db = app.getDatabasePath("level.db");
		// Relative path, so the test needs the module root as its working directory.
		byte[] asset = Files.readAllBytes(Paths.get("src/main/assets/level.db"));
		assertArrayEquals(asset, Files.readAllBytes(db.toPath()));
		// a later start keeps the copy it finds
		Files.write(db.toPath(), new byte[] { 1 });
		app.onCreate();
		assertArrayEquals(new byte[] { 1 }, Files.readAllBytes(db.toPath()));
		// and copies it again when it is gone
		db.delete();
		app.onCreate();
		assertArrayEquals(asset, Files.readAllBytes(db.toPath()));
	}
}

/*
 * Checks a plug-in's life on ServerRun: start creates its five files in the plugins folder and
 * registers /punisher, /akte, /unban and /unjail, and stop saves Players.yml and Config.yml.
 */
package de.oblevo.punisher.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

public class StartTest {
	@Test
	public void startCopiesTheFilesRegistersTheCommandsAndStopSaves() throws Exception {
		ServerRun server = new ServerRun();
		assertTrue(server.run().contains("[console] Punisher is running!"));
		for (String name : new String[] {"German.yml", "English.yml", "Config.yml", "Players.yml", "Banned-Players.yml"}) {
			assertTrue(name, server.file(name).exists());
		}
		String out = server.run("join mod op", "join bob", "mod /punisher warp in", "bob /akte 0", "bob /unban mod", "bob /unjail mod");
		assertTrue(out, out.contains("[mod] The jail entry is set."));
		assertTrue(out, out.contains("[bob] Record of bob:"));
		// bob may run neither /unban nor /unjail and is shown the usage.
		assertTrue(out, out.contains("[bob] /unban <player>"));
		assertTrue(out, out.contains("[bob] /unjail <player>"));
		assertFalse(out, out.contains("Error"));

		// Deleting Players.yml shows that stop writes it again, from the players the plug-in
		// holds.
		assertTrue(server.file("Players.yml").delete());
		server.run("stop");
		assertEquals("no", server.yaml("Players.yml").getString(ServerRun.uuid("bob") + ".statusjail"));
		assertTrue(server.yaml("Config.yml").getString("P.jail.inspawnpoint").startsWith("world,0.0,64.0,0.0"));

		// Appends an unclosed flow sequence so Players.yml is no valid YAML; a restart, join and
		// stop must leave its bytes as they were.
		byte[] broken = (new String(Files.readAllBytes(server.file("Players.yml").toPath()), "UTF-8") + "x: [\n").getBytes("UTF-8");
		Files.write(server.file("Players.yml").toPath(), broken);
		server.start();
		server.run("join bob", "stop");
		assertArrayEquals(broken, Files.readAllBytes(server.file("Players.yml").toPath()));
	}
}

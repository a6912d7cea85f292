/*
 * Checks jail release through ServerRun: mining the prison's iron ore works off jail points,
 * /unjail frees a jailed player at once, and either way he goes to the exit with the inventory he
 * had before jail. A jailed player who comes back outside the prison is sent to the entry.
 */
package de.oblevo.punisher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.junit.Test;

/** /unjail, working off jail points, and a jailed player who comes back. */
public class JailTest {
	private static final String BOB = ServerRun.uuid("bob");
	private final ServerRun server;

	public JailTest() throws Exception {
		server = new ServerRun();
		// Insult jail points of 1 keep the mining short, and cooldown 0 allows repeated
		// punishments.
		server.edit("Config.yml", "P.options.cooldowninsec", 0, "P.english.jailpoints.insult", 1);
		server.setUpJail();
		server.run("join bob", "bob give STONE 5", "bob give BONE 2");
	}

	@Test
	public void minedOreWorksOffTheJailPointsAndSetsHimFree() throws Exception {
		server.run("mod /punisher insult bob", "mod /punisher insult bob", "block 5 63 6 STONE", "block 10 63 5 IRON_ORE",
				"block 11 63 5 IRON_ORE", "block 12 63 6 IRON_ORE");
		// The stone break is cancelled: the block stays and he is told his 2 jail points; each
		// mined spot then takes one off, 2 to 1 to 0.
		assertTrue(server.run("bob break 5 63 6").contains("[bob] Stone does not count: 2 jail points now."));
		assertEquals(Material.STONE, ServerRun.block(5, 63, 6));
		// 12 63 6 is no ore spot, since spots lie at z 5, so breaking it changes nothing and
		// prints nothing.
		assertTrue(server.run("bob break 12 63 6").isEmpty());
		assertEquals(Material.IRON_ORE, ServerRun.block(12, 63, 6));
		assertTrue(server.run("bob break 10 63 5").contains("[bob] Ore mined: 1 jail points left."));
		// A mined spot turns to stone rather than air.
		assertEquals(Material.STONE, ServerRun.block(10, 63, 5));
		String out = server.run("bob break 11 63 5", "bob inv");
		assertTrue(out, out.contains("bob teleported to world 50.0 64.0 50.0"));
		assertTrue(out, out.contains("[bob] You have worked off your jail points and are free again."));
		// His items from before the jail are back.
		assertTrue(out, out.contains("bob inventory: 0:STONEx5 1:BONEx2\n"));
		assertEquals("no", server.yaml("Players.yml").getString(BOB + ".statusjail"));
		assertEquals("bob left the game\nbob joined the game\n", server.run("quit bob", "join bob"));
	}

	@Test
	public void aJailedPlayerWhoComesBackIsSentIntoTheJail() {
		server.run("mod /punisher hacking bob", "quit bob");
		// He was jailed at the entry, inside the prison, so this rejoin does not move him.
		assertEquals("bob joined the game\n", server.run("join bob"));
		server.run("bob tp 50 64 50", "quit bob");
		String out = server.run("join bob");
		assertTrue(out, out.contains("bob teleported to world 5.0 64.0 5.0"));
		assertTrue(out, out.contains("[bob] You were jailed by mod on "));
		assertTrue(out, out.contains("[bob] Mine the iron ore with your pickaxe to work them off."));
	}

	@Test
	public void unjailSetsHimFreeWithTheInventoryOfHisFirstJail() throws Exception {
		assertTrue(server.run("mod /unjail").contains("[mod] /unjail <player>"));
		String out = server.run("mod /unjail bob", "bob inv");
		// /unjail on a free player leaves his inventory as it was.
		assertTrue(out, out.contains("[mod] bob is not in jail.") && out.contains("bob inventory: 0:STONEx5 1:BONEx2\n"));
		server.run("mod /punisher insult bob", "mod /punisher insult bob", "mod /punisher insult bob");
		out = server.run("mod /unjail bob", "bob inv");
		assertTrue(out, out.contains("bob teleported to world 50.0 64.0 50.0"));
		assertTrue(out, out.contains("[bob] You are free again."));
		assertTrue(out, out.contains("[mod] bob is free again."));
		assertTrue(out, out.contains("bob inventory: 0:STONEx5 1:BONEx2\n"));
		assertEquals("no", server.yaml("Players.yml").getString(BOB + ".statusjail"));
		assertTrue(server.run("mod /unjail ghost").contains("[mod] This player is not online."));
	}

	@Test
	public void aBlockBreakWithoutAPrisonIsNoError() throws Exception {
		// null removes the prison from Config.yml; the break happens at the entry point, and the
		// test wants no event error and the block gone.
		server.edit("Config.yml", "P.jail.prison", null);
		String out = server.run("join bob", "block 5 63 6 STONE", "bob tp 5 64 5", "bob break 5 63 6");
		assertFalse(out, out.contains("Could not pass"));
		assertEquals(Material.AIR, ServerRun.block(5, 63, 6));
	}
}

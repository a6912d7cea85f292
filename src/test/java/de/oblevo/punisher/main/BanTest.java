/*
 * Checks bans through ServerRun: two hacking punishments bar a player until /unban removes his
 * Banned-Players.yml entry, and a tempban refuses logins only until its stored end has passed.
 */
package de.oblevo.punisher.main;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** /unban, and bans at login. */
public class BanTest {
	private final ServerRun server;

	public BanTest() throws Exception {
		server = new ServerRun();
		// Cooldown 0 lets the same player be punished twice in a row; edit restarts the server, so
		// it comes before anyone joins.
		server.edit("Config.yml", "P.options.cooldowninsec", 0);
		server.setUpJail();
		server.run("join dan", "join eve");
	}

	@Test
	public void unbanLetsAnOfflinePlayerInAgain() throws Exception {
		server.run("mod /punisher hacking dan", "mod /punisher hacking dan");
		assertTrue(server.run("mod /unban dan").contains("[mod] dan is no longer banned."));
		assertNull(server.yaml("Banned-Players.yml").getString(ServerRun.uuid("dan")));
		assertTrue(server.run("join dan").contains("dan joined the game"));
		assertTrue(server.run("mod /unban").contains("[mod] /unban <player>"));
	}

	@Test
	public void aBanKeepsHimOutAndATempbanUntilItEnds() throws Exception {
		server.edit("English.yml", "P.reason.hacking", "Hacking, cheats");
		server.run("join mod op", "join dan", "join eve", "mod /punisher hacking dan", "mod /punisher hacking dan", "mod /punisher hacking eve", "mod /punisher insult eve");
		assertTrue(server.run("join dan").contains("dan could not log in: You are banned for good for Hacking, cheats since "));
		String out = server.run("join eve");
		assertTrue(out, out.contains("eve could not log in: You are banned for Insult from "));
		String eve = ServerRun.uuid("eve");
		// Swaps the text after the last comma of eve's entry, her tempban's end, for a time long
		// past, so her next login finds the ban over.
		server.edit("Banned-Players.yml", eve, server.yaml("Banned-Players.yml").getString(eve).replaceAll(",[^,]*$", ",01-01-2020 00:00:00"));
		assertTrue(server.run("join eve").contains("eve joined the game"));
	}
}

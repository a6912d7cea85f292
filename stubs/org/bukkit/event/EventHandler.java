// Stand-in for the Bukkit API: no registry reachable here serves Bukkit or Spigot, so this
// marks a method of a Listener that the server calls with its event.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
}

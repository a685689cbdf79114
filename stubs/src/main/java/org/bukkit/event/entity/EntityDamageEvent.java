// Stand-in for the Bukkit API's EntityDamageEvent: damage with no entity behind it, such as a fall.
package org.bukkit.event.entity;

public class EntityDamageEvent {
}

// Stand-in for the Bukkit API (not the real one): an entity is about to take damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
    public EntityDamageEvent(Entity entity) {
        super(entity);
    }
}

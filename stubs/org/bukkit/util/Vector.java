// Stand-in for the Bukkit API: a velocity, which the stand-in's items, lying still, do not keep.
package org.bukkit.util;

public class Vector {
    public Vector(double x, double y, double z) {
    }
}

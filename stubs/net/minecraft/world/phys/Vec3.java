// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3 {

    /**
     * Private here; Minecraft's Vec3 makes x, y and z public.
     */
    private final double x;
    private final double y;
    private final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double lengthSqr() {
        return x * x + y * y + z * z;
    }
}

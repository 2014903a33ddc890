/*
 * Draws a fixed spectral-arrow model of 13 textured boxes by writing each box face straight into a
 * vertex consumer as one quad. render shifts by the adjustable root offset, walks CUBES in array
 * order and hands all six faces of each box to renderFace, passing a running polygon count through
 * every call. renderFace picks the side's four corners and outward normal, turns both a quarter
 * around Y, pushes each later face slightly further out, and asks blockbenchUvForCorner for each
 * corner's texture coordinate. That helper places a corner on the face's texture rectangle after
 * turning it by the face's rotation in quarter steps.
 */
package dev.calbevel.enchantglint;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

/** Renders the spectral arrow model directly as raw quads. */
public final class SpectralArrowRawMeshRenderer {
    // Root offset in model pixels: in-game offset equals these values times 0.0625.
    public static float ROOT_X_PIXELS = -4.0F;
    /**
     * These are non-final, so a new value takes effect on the next render call for every caller.
     */
    public static float ROOT_Y_PIXELS = 0.0F;
    public static float ROOT_Z_PIXELS = 0.0F;

    /**
     * One model pixel is 1/16 of a block, so the 6-pixel shift in renderFace becomes 0.375 world
     * units.
     */
    private static final float MODEL_TO_WORLD = 0.0625F;
    /**
     * Face UVs are given in a 32 by 32 pixel grid and divided by these to reach 0..1, e.g. u=16
     * becomes 0.5.
     */
    private static final float UV_W = 32.0F;
    private static final float UV_H = 32.0F;
    /**
     * Offset per polygon index in model pixels; with 78 faces the last one sits 77 × 0.00002 =
     * 0.00154 pixels out along its normal.
     */
    private static final float POLYGON_BIAS_PIXELS = 0.00002F;

    /**
     * render never references these identifiers; it only writes UVs into whatever vertex consumer
     * it is given.
     */
    public static final class_2960 TEXTURE = class_2960.method_60655("enchant_type_glint", "textures/entity/spectral_arrow.png");
    public static final class_2960 GLOW_MASK = class_2960.method_60655("enchant_type_glint", "textures/entity/spectral_arrow_glowmask.png");

    /**
     * Side indices choose corner order and normal in renderFace; UP and DOWN also share a separate
     * base UV layout in blockbenchUvForCorner.
     */
    private static final int NORTH = 0;
    private static final int EAST = 1;
    private static final int SOUTH = 2;
    private static final int WEST = 3;
    private static final int UP = 4;
    private static final int DOWN = 5;

    private SpectralArrowRawMeshRenderer() {
    }

    /**
     * Each Cube gives its minimum and maximum corner in model pixels, then faces in north, east,
     * south, west, up, down order, each as u1, v1, u2, v2 in texture pixels plus a rotation in
     * degrees. Array order fixes each face's polygon index and so its bias, so reordering cubes
     * changes which coplanar faces end up in front.
     */
    private static final Cube[] CUBES = new Cube[]{
        new Cube(-1F, 1.5F, -2F, 0F, 2.5F, 14F,
            new Face(15F, 2F, 16F, 3F, 0), new Face(0F, 2F, 16F, 3F, 0), new Face(0F, 2F, 1F, 3F, 0),
            new Face(0F, 2F, 16F, 3F, 180), new Face(0F, 2F, 16F, 3F, 270), new Face(0F, 2F, 16F, 3F, 90)),
        new Cube(-1F, 2.5F, 11F, 0F, 3.5F, 13F,
            new Face(2F, 1F, 3F, 2F, 180), new Face(1F, 1F, 3F, 2F, 0), new Face(1F, 1F, 2F, 2F, 180),
            new Face(1F, 1F, 3F, 2F, 180), new Face(1F, 1F, 3F, 2F, 270), new Face(1F, 1F, 3F, 2F, 90)),
        new Cube(-1F, 3.5F, 12F, 0F, 4.5F, 14F,
            new Face(1F, 0F, 2F, 1F, 180), new Face(0F, 0F, 2F, 1F, 0), new Face(0F, 0F, 1F, 1F, 180),
            new Face(0F, 0F, 2F, 1F, 180), new Face(0F, 0F, 2F, 1F, 270), new Face(0F, 0F, 2F, 1F, 90)),
        new Cube(-1F, 2.5F, -1F, 0F, 3.5F, 1F,
            new Face(14F, 1F, 15F, 2F, 0), new Face(13F, 1F, 15F, 2F, 0), new Face(13F, 1F, 14F, 2F, 0),
            new Face(13F, 1F, 15F, 2F, 0), new Face(13F, 1F, 15F, 2F, 270), new Face(13F, 1F, 15F, 2F, 270)),
        new Cube(0F, 1.5F, -1F, 1F, 2.5F, 1F,
            new Face(14F, 2F, 15F, 3F, 0), new Face(13F, 2F, 15F, 3F, 0), new Face(13F, 2F, 14F, 3F, 0),
            new Face(13F, 2F, 15F, 3F, 0), new Face(13F, 2F, 15F, 3F, 270), new Face(13F, 2F, 15F, 3F, 90)),
        new Cube(-2F, 1.5F, -1F, -1F, 2.5F, 1F,
            new Face(17F, 2F, 18F, 3F, 0), new Face(17F, 2F, 19F, 3F, 180), new Face(18F, 2F, 19F, 3F, 0),
            new Face(17F, 2F, 19F, 3F, 0), new Face(17F, 2F, 19F, 3F, 90), new Face(17F, 2F, 19F, 3F, 270)),
        new Cube(-1F, 0.5F, -1F, 0F, 1.5F, 1F,
            new Face(17F, 3F, 18F, 4F, 0), new Face(17F, 3F, 19F, 4F, 0), new Face(18F, 3F, 19F, 4F, 0),
            new Face(17F, 3F, 19F, 4F, 0), new Face(17F, 3F, 19F, 4F, 90), new Face(17F, 3F, 19F, 4F, 270)),
        new Cube(1F, 1.5F, 12F, 2F, 2.5F, 14F,
            new Face(1F, 0F, 2F, 1F, 180), new Face(0F, 0F, 2F, 1F, 0), new Face(0F, 0F, 1F, 1F, 180),
            new Face(0F, 0F, 2F, 1F, 180), new Face(0F, 0F, 2F, 1F, 270), new Face(0F, 0F, 2F, 1F, 90)),
        new Cube(0F, 1.5F, 11F, 1F, 2.5F, 13F,
            new Face(2F, 1F, 3F, 2F, 180), new Face(1F, 1F, 3F, 2F, 0), new Face(1F, 1F, 2F, 2F, 180),
            new Face(1F, 1F, 3F, 2F, 180), new Face(1F, 1F, 3F, 2F, 270), new Face(1F, 1F, 3F, 2F, 90)),
        new Cube(-3F, 1.5F, 12F, -2F, 2.5F, 14F,
            new Face(1F, 0F, 2F, 1F, 180), new Face(0F, 0F, 2F, 1F, 0), new Face(0F, 0F, 1F, 1F, 180),
            new Face(0F, 0F, 2F, 1F, 180), new Face(0F, 0F, 2F, 1F, 270), new Face(0F, 0F, 2F, 1F, 90)),
        new Cube(-2F, 1.5F, 11F, -1F, 2.5F, 13F,
            new Face(2F, 1F, 3F, 2F, 180), new Face(1F, 1F, 3F, 2F, 0), new Face(1F, 1F, 2F, 2F, 180),
            new Face(1F, 1F, 3F, 2F, 180), new Face(1F, 1F, 3F, 2F, 270), new Face(1F, 1F, 3F, 2F, 90)),
        new Cube(-1F, -0.5F, 12F, 0F, 0.5F, 14F,
            new Face(1F, 0F, 2F, 1F, 180), new Face(0F, 0F, 2F, 1F, 0), new Face(0F, 0F, 1F, 1F, 180),
            new Face(0F, 0F, 2F, 1F, 180), new Face(0F, 0F, 2F, 1F, 270), new Face(0F, 0F, 2F, 1F, 90)),
        new Cube(-1F, 0.5F, 11F, 0F, 1.5F, 13F,
            new Face(2F, 1F, 3F, 2F, 180), new Face(1F, 1F, 3F, 2F, 0), new Face(1F, 1F, 2F, 2F, 180),
            new Face(1F, 1F, 3F, 2F, 180), new Face(1F, 1F, 3F, 2F, 270), new Face(1F, 1F, 3F, 2F, 90))
    };

    public static void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        // The root translation sits between this call and the one at the end, so the caller's
        // transform is back to its prior state on return.
        matrices.method_22903();
        matrices.method_46416(ROOT_X_PIXELS * MODEL_TO_WORLD, ROOT_Y_PIXELS * MODEL_TO_WORLD, ROOT_Z_PIXELS * MODEL_TO_WORLD);
        // The entry is read after the translation, so every vertex and normal below is transformed
        // by it.
        class_4587.class_4665 entry = matrices.method_23760();
        // Counts faces actually drawn across all cubes; it is never reset per cube, so the bias
        // keeps growing through the whole model.
        int polygon = 0;
        for (Cube c : CUBES) {
            polygon = renderFace(entry, vertices, c, NORTH, c.north, light, overlay, color, polygon);
            polygon = renderFace(entry, vertices, c, EAST, c.east, light, overlay, color, polygon);
            polygon = renderFace(entry, vertices, c, SOUTH, c.south, light, overlay, color, polygon);
            polygon = renderFace(entry, vertices, c, WEST, c.west, light, overlay, color, polygon);
            polygon = renderFace(entry, vertices, c, UP, c.up, light, overlay, color, polygon);
            polygon = renderFace(entry, vertices, c, DOWN, c.down, light, overlay, color, polygon);
        }
        matrices.method_22909();
    }

    /**
     * Returns the polygon count after this face: unchanged for a null face, otherwise one higher.
     */
    private static int renderFace(class_4587.class_4665 entry, class_4588 vertices, Cube c, int side, Face face, int light, int overlay, int color, int polygon) {
        if (face == null) {
            return polygon;
        }
        float x1 = c.x1;
        float y1 = c.y1;
        float z1 = c.z1;
        float x2 = c.x2;
        float y2 = c.y2;
        float z2 = c.z2;
        float[][] p;
        float onx;
        float ony;
        float onz;
        // Corner i of each list is paired with corner i of the UV layout, so changing an order
        // here mirrors or turns that face's texture.
        switch (side) {
            case NORTH -> {
                p = new float[][]{{x2, y2, z1}, {x1, y2, z1}, {x1, y1, z1}, {x2, y1, z1}};
                onx = 0; ony = 0; onz = -1;
            }
            case EAST -> {
                p = new float[][]{{x2, y2, z2}, {x2, y2, z1}, {x2, y1, z1}, {x2, y1, z2}};
                onx = 1; ony = 0; onz = 0;
            }
            case SOUTH -> {
                p = new float[][]{{x1, y2, z2}, {x2, y2, z2}, {x2, y1, z2}, {x1, y1, z2}};
                onx = 0; ony = 0; onz = 1;
            }
            case WEST -> {
                p = new float[][]{{x1, y2, z1}, {x1, y2, z2}, {x1, y1, z2}, {x1, y1, z1}};
                onx = -1; ony = 0; onz = 0;
            }
            case UP -> {
                p = new float[][]{{x1, y2, z2}, {x1, y2, z1}, {x2, y2, z1}, {x2, y2, z2}};
                onx = 0; ony = 1; onz = 0;
            }
            // DOWN and any other side value fall into this branch.
            default -> {
                p = new float[][]{{x1, y1, z1}, {x1, y1, z2}, {x2, y1, z2}, {x2, y1, z1}};
                onx = 0; ony = -1; onz = 0;
            }
        }
        // The model is turned a quarter around Y, so the normal is rotated the same way.
        float nx = -onz;
        // For NORTH (0, 0, -1) this yields (1, 0, 0); up and down normals pass through unchanged.
        float ny = ony;
        float nz = onx;
        // Each later polygon is pushed out a little further to avoid z-fighting.
        float bias = POLYGON_BIAS_PIXELS * polygon;
        for (int corner = 0; corner < 4; ++corner) {
            float[] uv = blockbenchUvForCorner(side, corner, face);
            float u = uv[0];
            float v = uv[1];
            float bx = p[corner][0];
            float by = p[corner][1];
            float bz = p[corner][2];
            // Positions get the same quarter turn as the normal (new x from -z, new z from x) plus
            // a shift of 6, -2 and 0.5 pixels. Example: the first cube's north corner (0, 2.5, -2)
            // at polygon 0 becomes (8, 0.5, 0.5) pixels, i.e. (0.5, 0.03125, 0.03125) world units.
            float x = (6.0F - bz + nx * bias) * MODEL_TO_WORLD;
            float y = (by - 2.0F + ny * bias) * MODEL_TO_WORLD;
            float z = (bx + 0.5F + nz * bias) * MODEL_TO_WORLD;
            // Each of the four corners is written as position, color, UV, overlay, light, then
            // normal.
            vertices.method_56824(entry, x, y, z)
                    .method_39415(color)
                    .method_22913(u, v)
                    .method_22922(overlay)
                    .method_60803(light)
                    .method_60831(entry, nx, ny, nz);
        }
        return polygon + 1;
    }

    /**
     * Returns {u, v} in 0..1 texture space for one corner: picks the corner's spot on the unit
     * square, turns it, then scales it into the face's pixel rectangle.
     */
    private static float[] blockbenchUvForCorner(int side, int corner, Face face) {
        float x;
        float y;
        // Top and bottom faces start their corner walk at (0, 1) instead of (0, 0), matching the
        // different corner order those sides use in renderFace.
        if (side == UP || side == DOWN) {
            x = switch (corner) {
                case 0 -> 0;
                case 1 -> 0;
                case 2 -> 1;
                default -> 1;
            };
            y = switch (corner) {
                case 0 -> 1;
                case 1 -> 0;
                case 2 -> 0;
                default -> 1;
            };
        } else {
            x = switch (corner) {
                case 0 -> 0;
                case 1 -> 1;
                case 2 -> 1;
                default -> 0;
            };
            y = switch (corner) {
                case 0 -> 0;
                case 1 -> 0;
                case 2 -> 1;
                default -> 1;
            };
        }
        // Normalizes the rotation to 0–3 quarter turns, so -90 and 270 both give 3; integer
        // division drops any remainder, so 45 gives 0.
        int steps = ((face.rotation / 90) % 4 + 4) % 4;
        // Each step maps (x, y) to (y, 1 − x); e.g. side corner 0 at (0, 0) becomes (0, 1) after
        // one step.
        for (int i = 0; i < steps; ++i) {
            float oldX = x;
            x = y;
            y = 1.0F - oldX;
        }
        // Example: Face(15, 2, 16, 3, 0) at side corner 1 (x=1, y=0) gives u=16, v=2, returned as
        // (0.5, 0.0625).
        float u = face.u1 + (face.u2 - face.u1) * x;
        float v = face.v1 + (face.v2 - face.v1) * y;
        return new float[]{u / UV_W, v / UV_H};
    }

    /**
     * Texture rectangle in texture pixels from (u1, v1) to (u2, v2); rotation is read in degrees
     * but only whole quarter turns have an effect.
     */
    private static final class Face {
        final float u1;
        final float v1;
        final float u2;
        final float v2;
        final int rotation;

        Face(float u1, float v1, float u2, float v2, int rotation) {
            this.u1 = u1;
            this.v1 = v1;
            this.u2 = u2;
            this.v2 = v2;
            this.rotation = rotation;
        }
    }

    /**
     * Box bounds in model pixels before the quarter turn; any face left null is skipped without
     * using up a polygon index.
     */
    private static final class Cube {
        final float x1;
        final float y1;
        final float z1;
        final float x2;
        final float y2;
        final float z2;
        final Face north;
        final Face east;
        final Face south;
        final Face west;
        final Face up;
        final Face down;

        Cube(float x1, float y1, float z1, float x2, float y2, float z2, Face north, Face east, Face south, Face west, Face up, Face down) {
            this.x1 = x1;
            this.y1 = y1;
            this.z1 = z1;
            this.x2 = x2;
            this.y2 = y2;
            this.z2 = z2;
            this.north = north;
            this.east = east;
            this.south = south;
            this.west = west;
            this.up = up;
            this.down = down;
        }
    }
}

package app.decoration;

/**
 * Spacing of the two-column product grid; the same even grid spacing as the material grid.
 */
public class SpacingDecoration extends GridSpacingDecoration {
}

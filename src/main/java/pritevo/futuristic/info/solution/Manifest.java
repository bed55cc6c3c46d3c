/*
 * Holds the permission name string for C2D messaging as a constant.
 */
package pritevo.futuristic.info.solution;

final public class Manifest {
  final public static class permission {
    public static final String C2D_MESSAGE="pritevo.futuristic.info.solution.permission.C2D_MESSAGE";
  }
}

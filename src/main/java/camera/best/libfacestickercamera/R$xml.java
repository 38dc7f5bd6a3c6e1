/*
 * Holds one named int constant in a final, non-instantiable class.
 */
package camera.best.libfacestickercamera;

public final class R$xml {
   public static final int file_paths = 2131951616;

   private R$xml() {
   }
}

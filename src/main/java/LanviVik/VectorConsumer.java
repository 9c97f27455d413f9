/*
 * A single-method callback that is handed a raw Vector to process.
 */
package LanviVik;

import java.util.Vector;

interface VectorConsumer
{
    public abstract void accept(Vector v);
}

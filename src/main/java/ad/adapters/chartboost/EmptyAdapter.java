/*
 * Declares a class with no fields, methods or behavior.
 */
package ad.adapters.chartboost;

public class EmptyAdapter {
}

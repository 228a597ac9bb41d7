/*
 * Empty class that declares no fields, constructors or methods of its own.
 */
package bluz.protocol;

public class Reserved {
}

/*
 * Declares an empty public class with no fields, methods or event handlers.
 */
package de.drasaRex.SR.listeners;

public class Listener_SR {
}

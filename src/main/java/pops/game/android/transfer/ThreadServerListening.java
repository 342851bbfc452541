package pops.game.android.transfer;

/**
 * Only its type is used: the game activities read the socket with their own tasks.
 */
public class ThreadServerListening {
}

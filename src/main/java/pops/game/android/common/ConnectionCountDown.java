package pops.game.android.common;

/**
 * Only its type is used: PlayingTableActivity keeps a field of it that stays null.
 */
public class ConnectionCountDown {
}

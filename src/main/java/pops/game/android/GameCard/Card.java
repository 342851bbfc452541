package pops.game.android.GameCard;

/**
 * A card: point 1..13 (1 ace, 11..13 J Q K), type 1 co, 2 ro, 3 chuon, 4 bich (drawable card_<point>_<type>).
 * Order: by rank 3 < ... < K < A < 2, then by type 4 < 3 < 2 < 1.
 */
public class Card implements Comparable<Card>
{
	private int point;
	private int type;
	private boolean selected;

	public Card()
	{
	}

	public Card(int point, int type)
	{
		this.point = point;
		this.type = type;
	}

	public int getPoint()
	{
		return point;
	}

	public int getType()
	{
		return type;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/** Rank 3..15: 3..K keep their point, ace is 14, two is 15. */
	int rank()
	{
		return point <= 2 ? point + 13 : point;
	}

	/** Types 1 (co) and 2 (ro) are red. */
	boolean isRed()
	{
		return type <= 2;
	}

	@Override
	public int compareTo(Card c)
	{
		return rank() != c.rank() ? rank() - c.rank() : c.type - type;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Card && ((Card) o).point == point && ((Card) o).type == type;
	}

	@Override
	public int hashCode()
	{
		return point * 5 + type;
	}
}

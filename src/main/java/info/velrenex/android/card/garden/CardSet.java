/*
 * Groups cards into a fixed number of piles; the array slots start out null, so each CardList must
 * be assigned before cardNum reads it.
 */
package info.velrenex.android.card.garden;

import java.util.ArrayList;
import java.util.List;

public class CardSet {
	public CardList[] list = null;
	
	public CardSet(int set) {
		list = new CardList[set];
	}
	
	public int size() {
		return list.length;
	}
	
	public int cardNum(int index) {
		return list[index].card.size();
	}

	public class CardList {
		public List<Card> card = new ArrayList<Card>();
	}
}

package info.velrenex.android.card.garden;

import android.content.Context;

import java.io.Serializable;

/**
 * Player rank and points, persisted through RecordHistory. Rank index 0 is the top ("SS") and the
 * last index is the bottom ("F"), so promotion decrements the index.
 */
public class Record implements Serializable{
	private static final long serialVersionUID = -9080935647895351487L;
	private class Rank
	{
		private String _text;
		private int _lvUpPoint;
		private int _winPoint;
		private int _losePoint;
		private Rank( final String text, final int lvup, final int win, final int lose )
		{
			_text = text;
			_lvUpPoint = lvup;
			_winPoint = win;
			_losePoint = lose;
		}
	}
	/**
	 * Ordered from highest to lowest threshold. A rank is held while the point total stays at or
	 * above its _lvUpPoint.
	 */
	private final Rank[] RANK = new Rank[]{
		new Rank("SS",  700, 20,-10),
		new Rank( "S",  620, 20, -4 ),
		new Rank("A++", 560, 20, -3),
		new Rank("A+",  500, 20,-2),
		new Rank( "A",  440, 20, -2 ),
		new Rank("B++", 400, 20,-2),
		new Rank("B+",  360, 20,-1),
		new Rank( "B",  320, 20,-1),
		new Rank("C++", 280, 20,-1),
		new Rank("C+",  240, 20,-1),
		new Rank( "C",  200, 20,-1),
		new Rank("D++", 160, 20,-1),
		new Rank("D+",  140, 20,-1),
		new Rank( "D",  120, 20,-1),
		new Rank("E++", 100, 20,-1),
		new Rank("E+",   80, 20,-1),
		new Rank( "E",   60, 20,-1),
		new Rank("F++",  40, 20,-1),
		new Rank("F+",   20, 20,-1),
		new Rank( "F",    0, 20, 0)
	};

	private RecordHistory _history;
	private boolean _isLVUP;
	private int _chargedPoint;	// the lose points setLose last charged

	public Record( Context context )
	{
		_isLVUP = false;
		_history = new RecordHistory();
		_history.load( context );
		// A fresh history stores -1, so a new player starts at the bottom rank.
		if( _history.getRank() < 0 )
		{
			_history.setRank( RANK.length-1 );
		}
	}
	public int getPlayNum()
	{
		return _history.getPlayNum();
	}
	/**
	 * Each play is first charged as a loss. A later addSuccessNum refunds that loss along with the
	 * win points.
	 */
	public void addPlayNum()
	{
		_history.addPlayNum();
		setLose();
	}
	public int getSuccessNum()
	{
		return _history.getSuccessNum();
	}
	/**
	 * Reading the flag clears it, so each promotion is reported once.
	 */
	public boolean isLVUP()
	{
		boolean result = _isLVUP;
		_isLVUP = false;
		return result;
	}
	public void addSuccessNum()
	{
		_isLVUP = false;
		_history.addSuccessNum();
		int rank = _history.getRank();
		// The win points minus the negative lose points also cancel the loss already charged by
		// addPlayNum, at the rank held before that loss. Charged at "S": 20 - (-4) = 24 points.
		int point = RANK[rank]._winPoint;

		point -= _chargedPoint;
		_history.addPoint(point);
		// Promotion moves at most one rank per success, even if the points would pass several
		// thresholds.
		if( rank > 0 && RANK[rank-1]._lvUpPoint <= _history.getPoint() )
		{
			_history.decRank();
			_isLVUP = true;
		}
	}
	public void setLose()
	{
		int rank = _history.getRank();
		// _losePoint is zero or negative. At the bottom rank it is 0, so the total does not drop
		// there.
		_chargedPoint = RANK[rank]._losePoint;
		_history.addPoint( _chargedPoint );
		// Falling below the current threshold demotes by one index. The bottom rank has threshold
		// 0 and loses 0 points, so it is never demoted further.
		if( RANK[rank]._lvUpPoint > _history.getPoint() )
		{
			_history.addRank();
		}
	}
	public String getRank()
	{
		int index = _history.getRank();
		// After addPlayNum charges a loss, a pending result can sit just under the next threshold.
		// This shows the rank the total would reach once the loss is undone. From "B++" at 400,
		// the charged -2 leaves 398 at "B+", and 398 - (-2) = 400 displays "B++".
		if( index > 0 && index < RANK.length-1 )
		{
			int point = _history.getPoint()-_chargedPoint; 
			if( point == RANK[index-1]._lvUpPoint )
				index--;
		}
		return RANK[index]._text;
	}
	public void save( Context context )
	{
		_history.save( context );
	}
}

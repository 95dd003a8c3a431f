/*
 * Keeps the play count, success count, point total and rank index for Record, and stores all four
 * as ints in one SharedPreferences file. Record's constructor calls load before any reads, and
 * Record's save calls save here. The adders change values only in memory until then.
 */
package info.velrenex.android.card.garden;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

public class RecordHistory implements Serializable{
	private static final long serialVersionUID = -2591858737863144018L;
	private final String FILE = "History_garden";
	private final String PLAY    = "PLAYNUM";
	private final String SUCCESS = "SUCCESSNUM";
	private final String POINT   = "POINT";
	private final String RANK    = "RANK";

	private int _playNum;
	private int _successNum;
	private int _point;
	private int _rank;

	public RecordHistory()
	{
		_playNum = 0;
		_successNum = 0;
		_point = 0;
		// -1 means no rank yet; Record replaces any negative rank after load with its last, lowest
		// table index.
		_rank = -1;
	}
	public int getPlayNum()
	{
		return _playNum;
	}
	public void addPlayNum()
	{
		_playNum++;
	}
	public int getSuccessNum()
	{
		return _successNum;
	}
	public void addSuccessNum()
	{
		_successNum++;
	}
	public int getPoint()
	{
		return _point;
	}
	public void addPoint( int point )
	{
		_point += point;
	}
	public int getRank()
	{
		return _rank;
	}
	public void setRank( int rank )
	{
		_rank = rank;
	}
	public void addRank()
	{
		_rank++;
	}
	public void decRank()
	{
		_rank--;
	}
	public void load( Context context )
	{
		SharedPreferences pref = context.getSharedPreferences(FILE, 700);

		// Each current field is the default, so a missing key keeps the constructor value, for
		// example rank -1.
		_playNum    = pref.getInt(PLAY   , _playNum);
		_successNum = pref.getInt(SUCCESS, _successNum);
		_point      = pref.getInt(POINT  , _point);
		_rank       = pref.getInt(RANK   , _rank);
	}
	public void save( Context context )
	{
		SharedPreferences pref = context.getSharedPreferences(FILE, 700);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(PLAY   , _playNum);
		editor.putInt(SUCCESS, _successNum);
		editor.putInt(POINT  , _point);
		editor.putInt(RANK   , _rank);
		editor.commit();
	}
}

/*
 * onCreate wires the board grid, the move list and the header into GameBrowser and creates the
 * three Runnables that other classes post: step forward, step back, and the update after loading.
 * It then exports games, starts billing setup, launches BookLoaderThread, and attaches click,
 * long-press and touch listeners to the four step buttons. State is shared through package fields:
 * BookLoaderThread sets loading and figurineMoveText and posts updateTask through handler, and the
 * step tasks read holdReleased. The static sale list is read by GamesActivity to build its
 * champion page.
 */
package org.calsaza.chessmastergames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.calsaza.chessmastergames.billing.BillingHelper;

/**
 * The board screen: the board, the step buttons, the move list and the game header. Its start
 * joins the browser, the hold step tasks and the billing check of the champions for sale.
 */
public class Main extends Activity implements View.OnClickListener {

	Context context;
	Main mainActivity;
	/**
	 * The step tasks stop repeating once holdReleased is true; loading is set by BookLoaderThread
	 * when it starts.
	 */
	boolean holdReleased, databaseLoaded, loading, billingInitialized;
	Runnable stepForwardTask, stepBackwardTask, updateTask;
	Handler handler;
	String figurineMoveText;
	/**
	 * Static, so BookLoaderThread can read it without an instance; empty by default.
	 */
	static String moveText = "";
	ChessBoardAdapter boardAdapter;
	static BillingHelper billingHelper;
	static ArrayList<ChampionInfo> saleItemList = new ArrayList<ChampionInfo>();
	static HashMap<String, ChampionInfo> saleItemsMap = new HashMap<String, ChampionInfo>();
	// the champions sold in the store; kasparov is free and added by ChampionInfoListener
	static List<String> skuList = Arrays.asList("tal", "carlsen");

	public static HashMap<String, ChampionInfo> getSaleItemsMap() {
		return saleItemsMap;
	}

	public static ArrayList<ChampionInfo> getSaleItemList() {
		return saleItemList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		context = this;
		mainActivity = this;
		// Created on the main thread, so runnables the loader thread posts to it run on the UI
		// thread.
		handler = new Handler();

		boardAdapter = new ChessBoardAdapter(this);
		GridView board = (GridView) findViewById(R.id.board);
		board.setAdapter(boardAdapter);
		board.setOnItemClickListener(new MoveSelectListener(this));

		ListView moves = (ListView) findViewById(R.id.moves);
		moves.setOnItemClickListener(new ItemClickIgnoreListener(this));
		// GameBrowser receives the move list and the header view here, before any of the calls
		// below that go through it.
		GameBrowser.init(null, this, moves, (TextView) findViewById(R.id.variation));
		GameBrowser.setBoardAdapter(boardAdapter);

		stepForwardTask = new StepForwardTask(this);
		stepBackwardTask = new StepBackwardTask(this);
		// This is the update that BookLoaderThread posts once the figurine text is ready.
		updateTask = new BookLoaderTask(this);

		GameBrowser.exportGames(null);

		billingHelper = new BillingHelper(this);
		billingHelper.startSetup(new BillingSetupListener(this));

		// The loader thread reads handler and updateTask, so it starts only after both exist.
		new Thread(new BookLoaderThread(this)).start();

		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		back.setOnLongClickListener(new ResetBoardLongClickListener(this));
		Button forward = (Button) findViewById(R.id.forward);
		forward.setOnClickListener(this);
		forward.setOnLongClickListener(new LastMoveLongClickListener(this));
		Button rewind = (Button) findViewById(R.id.rewind);
		rewind.setOnClickListener(this);
		rewind.setOnLongClickListener(new BackwardHoldListener(this));
		rewind.setOnTouchListener(new MainTouchListener(this));
		Button play = (Button) findViewById(R.id.play);
		play.setOnClickListener(this);
		play.setOnLongClickListener(new ForwardHoldListener(this));
		play.setOnTouchListener(new MainReleaseTouchListener(this));
	}

	/**
	 * Asks the store which champions are for sale and which are bought.
	 */
	void checkPurchases() {
		// The call is asynchronous; the answer arrives in ChampionInfoListener, and only the skus
		// in skuList are queried.
		billingHelper.queryInventoryAsync(skuList, new ChampionInfoListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the browser whenever the screen returns, for example after a game was chosen in
		// GamesActivity.
		GameBrowser.refreshView();
	}

	/**
	 * The step buttons; like the long presses, they do nothing before a game is loaded.
	 */
	@Override
	public void onClick(View v) {
		if (GameBrowser.getCurrentNode() == null)
			return;
		if (v.getId() == R.id.back)
			GameBrowser.stepBackward();
		else if (v.getId() == R.id.forward)
			GameBrowser.stepForward();
		else if (v.getId() == R.id.rewind)
			GameBrowser.goBack(10);
		else if (v.getId() == R.id.play)
			GameBrowser.advanceBy(10);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for the four handled items; any other id falls through to the superclass.
		if (item.getItemId() == R.id.menuGames)
			startActivity(new Intent(this, GamesActivity.class));
		else if (item.getItemId() == R.id.menuFlip)
			GameBrowser.flipBoard();
		else if (item.getItemId() == R.id.menuSettings)
			startActivity(new Intent(this, PrefsMenu.class));
		else if (item.getItemId() == R.id.menuAbout)
			startActivity(new Intent(this, About.class));
		else
			return super.onOptionsItemSelected(item);
		return true;
	}
}

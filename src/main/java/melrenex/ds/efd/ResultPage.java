/*
 * Shows one dictionary entry passed in through intent extras: the headword from lang1, an optional
 * phonetic line from lang1ph, the lang2 translations, and any examples from the serialized exList.
 * onCreate counts the search, records the item in history and wires the back, share and favourite
 * buttons. It then calls init, which fills linearLayout1 and ends by calling addExample. Each text
 * row offers copying on long press through copy, and each speaker button speaks through
 * AppKeeper.ttsManager in the language picked by the lang extra. When the user leaves, onLeave
 * checks the search count taken at creation to decide whether to set Var.promptRate.
 */
package melrenex.ds.efd;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;

import melrenex.ds.data.AppKeeper;
import melrenex.ds.data.Example;
import melrenex.ds.data.FavHistUtils;
import melrenex.ds.data.ListDataUtils;
import melrenex.ds.data.ShareUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultPage extends Activity {
	final String className = "RESULT";
	/**
	 * The search count returned by addNumOfSearch when this screen is created; onLeave tests it
	 * against multiples of 7.
	 */
	int numOfSearch;
	LinearLayout thisView;
	Context ctx;

	Boolean isPlaying;
	TextToSpeech talker;
	@SuppressWarnings("deprecation")
	android.text.ClipboardManager clipboard_o;
	ClipboardManager clipboard;
	ClipData clip;
	MediaPlayer mp;
	private Button valueB;
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	ConnectivityManager conMgr;
	private TextView valueTV;

	String lang1title;
	String lang2title;
	String lang1Say;
	String lang2Say;
	private LinearLayout myLinearLayout;
	LinearLayout.LayoutParams params;
	LinearLayout.LayoutParams params2;
	float density;
	Button btn_fav;

	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.result_page);
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
			ctx = this;
			AppKeeper.checkManager(this);

			thisView = findViewById(R.id.containerR);

			numOfSearch = AppKeeper.settingManager.addNumOfSearch();

			Bundle extras = getIntent().getExtras();
			// The item id is used for history and favourite state, and when it equals "T" it
			// selects the plain-text layout and hides the favourite button in init.
			String itemId = extras.getString("itemId");
			FavHistUtils.addHist(itemId);


			// Clears ttsManager's playing flag each time a result screen opens.
			AppKeeper.ttsManager.setPlaying(false);

			conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);


			GoogleAnalytics.getInstance(this).reportActivityStart(this);
			TextView textView4 = findViewById(R.id.textView4);
			textView4.setText(getIntent().getExtras().getString("lang1"));

			Button btn_back = findViewById(R.id.btn_back);
			btn_back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onLeave();
					finish();
				}
			});

			Button rbtn_share = findViewById(R.id.rbtn_share);
			rbtn_share.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						ShareUtils.shareResult(ctx,
								getIntent().getExtras().getString("itemId"),
								getResources().getString(R.string.lang2),
								lang2title,
								getIntent().getExtras().getString("lang1"),
								getIntent().getExtras().getString("lang1ph"),
								null,
								getIntent().getExtras().getString("lang2"));
					} catch (Throwable t) {
						// Rethrown unchecked so that a checked exception from the share helper can
						// leave onClick, which cannot declare one.
						throw ResultPage.<RuntimeException>sneakyThrow(t);
					}
				}
			});

			btn_fav = findViewById(R.id.rbtn_fav);
			// btn_fav2 marks an item already in the list, and btn_fav1 one that is not.
			if (FavHistUtils.ifExistInList(getIntent().getExtras().getString("itemId"))) {
				btn_fav.setBackgroundResource(R.drawable.btn_fav2);
			} else {
				btn_fav.setBackgroundResource(R.drawable.btn_fav1);
			}


			// The new icon is picked from the membership read before addFav runs, so after a click
			// the icon shows the opposite of the state the item had before the click.
			btn_fav.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (FavHistUtils.ifExistInList(getIntent().getExtras().getString("itemId"))) {
						btn_fav.setBackgroundResource(R.drawable.btn_fav1);
					} else {
						btn_fav.setBackgroundResource(R.drawable.btn_fav2);
					}
					FavHistUtils.addFav(getIntent().getExtras().getString("itemId"));
				}
			});


			// init throws JSONException when lang2 is not valid JSON; the catch below rethrows it
			// unchecked. The banner is added to containerR only after init has filled the content.
			init();
			AppKeeper.adsManager.showBannerAd(className, thisView, 1);
		} catch (JSONException e) {
			throw ResultPage.<RuntimeException>sneakyThrow(e);
		}
	}

	public void copy(final String text) {

		CharSequence[] options = {getResources().getString(R.string.copy), getResources().getString(R.string.cancel)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.copy) + " \"" + text + "\"");
		builder.setItems(options, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Item 0 is Copy. Choosing Cancel (item 1) only closes the dialog.
				if (item == 0) {
					// ClipData exists from API 11, the first level above GINGERBREAD_MR1; older
					// devices use the deprecated text clipboard.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						clip = ClipData.newPlainText("copy", text);
						clipboard.setPrimaryClip(clip);

					} else {
						clipboard_o.setText(text);
					}
					Toast.makeText(ResultPage.this, getResources().getString(R.string.copy) + "OK", Toast.LENGTH_SHORT).show();
				}
			}
		});
		builder.show();
	}

	public void init() throws JSONException {
		AppKeeper.checkManager(ctx);


		// Created with no init listener; onDestroy shuts it down.
		talker = new TextToSpeech(getApplicationContext(), null);
		density = getResources().getDisplayMetrics().density;

		myLinearLayout = findViewById(R.id.linearLayout1);

		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Headings and content rows share params, which has an 8-pixel bottom margin; params2 has
		// no margins.
		params.setMargins(0, 0, 0, 8);

		params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.setMargins(0, 0, 0, 0);


		// A "T" item shows no favourite button, and the else branch further down reads its lang2
		// extra as plain text rather than JSON.
		if (getIntent().getExtras().getString("itemId").equals("T")) {
			btn_fav.setVisibility(View.INVISIBLE);
		} else {
			btn_fav.setVisibility(View.VISIBLE);
		}


		// The lang extra sets the translation direction. With "en", lang1 keeps the first heading,
		// the headword is spoken in English and the translations in French. Any other value swaps
		// both the titles and the speech languages.
		if (getIntent().getExtras().getString("lang").equals("en")) {
			lang1title = getResources().getString(R.string.lang1);
			lang2title = getResources().getString(R.string.lang2);
			lang1Say = "en";
			lang2Say = "fr";
		} else {
			lang1title = getResources().getString(R.string.lang2);
			lang2title = getResources().getString(R.string.lang1);
			lang1Say = "fr";
			lang2Say = "en";
		}

		TextView tv1 = new TextView(this);
		tv1.setText(lang1title);
		tv1.setTypeface(null, Typeface.BOLD);
		tv1.setTextColor(Color.parseColor("#4f4109"));
		tv1.setBackgroundColor(Color.parseColor("#eeedea"));
		tv1.setGravity(Gravity.LEFT);
		tv1.setLayoutParams(params);
		// Left padding is 10 dp converted to pixels, for example 20 px at density 2.0; the other
		// three sides are raw pixels.
		tv1.setPadding((int) (10.0f * density), 1, 1, 1);
		myLinearLayout.addView(tv1);

		LayoutInflater inflaterLang1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowLang1 = inflaterLang1.inflate(R.layout.result_row, null, false);
		//Talk
		TextView TextViewLang1 = rowLang1.findViewById(R.id.result_row_tv);
		Button btnLang1 = rowLang1.findViewById(R.id.result_row_btn);
		btnLang1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppKeeper.ttsManager.say(ctx, getIntent().getExtras().getString("lang1"), lang1Say);
			}
		});
		TextViewLang1.setText(getIntent().getExtras().getString("lang1"));
		TextViewLang1.setTag(getIntent().getExtras().getString("lang1"));
		TextViewLang1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				copy(v.getTag().toString());
				// Returning false leaves the long press unconsumed after the copy dialog opens.
				return false;
			}
		});
		myLinearLayout.addView(rowLang1);


		// The phonetic heading and its line are added only when lang1ph is not empty.
		if (!getIntent().getExtras().getString("lang1ph").equals("")) {
			TextView tv2 = new TextView(this);
			tv2.setText(getResources().getString(R.string.lang1py));
			tv2.setTypeface(null, Typeface.BOLD);
			tv2.setTextColor(Color.parseColor("#4f4109"));
			tv2.setBackgroundColor(Color.parseColor("#eeedea"));
			tv2.setLayoutParams(params);
			tv2.setPadding((int) (10.0f * density), 1, 1, 1);
			myLinearLayout.addView(tv2);

			TextView TextViewLang1Py = new TextView(this);
			TextViewLang1Py.setText(getIntent().getExtras().getString("lang1ph"));
			TextViewLang1Py.setTextColor(Color.BLACK);
			TextViewLang1Py.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
			TextViewLang1Py.setPadding((int) (15.0f * density), 8, 8, 8);
			TextViewLang1Py.setLayoutParams(params);
			myLinearLayout.addView(TextViewLang1Py);
		}


		//Lang 2
		TextView tvLang2 = new TextView(this);
		tvLang2.setText(lang2title);
		tvLang2.setTypeface(null, Typeface.BOLD);
		tvLang2.setTextColor(Color.parseColor("#4f4109"));
		tvLang2.setBackgroundColor(Color.parseColor("#eeedea"));
		tvLang2.setLayoutParams(params);
		tvLang2.setPadding((int) (10.0f * density), 1, 1, 1);
		myLinearLayout.addView(tvLang2);


		// Non-"T" items carry lang2 as a JSON object keyed by part of speech, each value a
		// semicolon-separated list. For {"n":"a;b"}, a header from getPartOfSpeech("n") is added,
		// followed by rows for a and b. A key that is the empty string adds its rows without a
		// header.
		if (!getIntent().getExtras().getString("itemId").equals("T")) {

			String defsText;
			String lang2Json = getIntent().getExtras().getString("lang2");
			// requireNonNull turns a missing lang2 extra into a NullPointerException before
			// parsing starts.
			JSONObject jsonObject = new JSONObject(Objects.requireNonNull(lang2Json));

			Iterator<String> keys = jsonObject.keys();

			while (keys.hasNext()) {

				String key = keys.next();
				defsText = jsonObject.get(key).toString();

				String[] defs = defsText.split(";");
				if (!key.equals("")) {
					LayoutInflater inflaterPartOfSpeech = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View rowPartOfSpeech = inflaterPartOfSpeech.inflate(R.layout.part_of_speech_header, null, false);
					TextView textView = rowPartOfSpeech.findViewById(R.id.pos_textView);
					textView.setText(ListDataUtils.getPartOfSpeech(key));
					myLinearLayout.addView(rowPartOfSpeech);
				}


				for (String def : defs) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View rowLayoutLang2 = inflater.inflate(R.layout.result_def_row, null, false);
					//Talk
					TextView TextViewDef = rowLayoutLang2.findViewById(R.id.result_def_row_tv);
					Button btnDef = rowLayoutLang2.findViewById(R.id.result_def_row_btn);
					// Each definition is kept in its button's tag, so the listener reads the text
					// from the clicked view rather than from the loop variable.
					btnDef.setTag(def);
					btnDef.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							AppKeeper.ttsManager.say(ctx, v.getTag().toString(), lang2Say);
						}
					});

					TextViewDef.setText(def);
					TextViewDef.setTag(def);

					TextViewDef.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							copy(v.getTag().toString());
							return false;
						}
					});
					myLinearLayout.addView(rowLayoutLang2);
				}

			}
		} else {
			// For "T" items the whole lang2 string is split on ';'. "a;b" gives two rows, and a
			// string without ';' gives one.
			String[] defs = getIntent().getExtras().getString("lang2").split(";");
			for (String def : defs) {

				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View rowLayoutLang2 = inflater.inflate(R.layout.result_def_row, null, false);
				//Talk
				TextView TextViewDef = rowLayoutLang2.findViewById(R.id.result_def_row_tv);
				Button btnDef = rowLayoutLang2.findViewById(R.id.result_def_row_btn);
				btnDef.setTag(def);
				btnDef.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AppKeeper.ttsManager.say(ctx, v.getTag().toString(), lang2Say);
					}
				});

				TextViewDef.setText(def);
				TextViewDef.setTag(def);

				TextViewDef.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						copy(v.getTag().toString());
						return false;
					}
				});

				myLinearLayout.addView(rowLayoutLang2);
			}
		}

		addExample();

	}

	/**
	 * Adds an Example heading and then one row per entry of exList, each row holding two text
	 * lines with their own speaker buttons; an empty list adds nothing. The exList extra must be
	 * present as a serializable List of Example.
	 */
	public void addExample() {
		List<Example> exList = (List<Example>) getIntent().getSerializableExtra("exList");

		if (exList.size() > 0) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			TextView tvEx = new TextView(this);
			tvEx.setText(getResources().getString(R.string.example));
			tvEx.setTypeface(null, Typeface.BOLD);
			tvEx.setTextColor(Color.parseColor("#4f4109"));
			tvEx.setBackgroundColor(Color.parseColor("#eeedea"));
			tvEx.setLayoutParams(params);
			tvEx.setPadding((int) (10.0f * density), 1, 1, 1);
			myLinearLayout.addView(tvEx);

			for (int i = 0; i < exList.size(); i++) {
				String ex2 = exList.get(i).getExLang2();
				String ex1 = exList.get(i).getExLang1();

				View exRow = inflater.inflate(R.layout.example_row, null, false);
				TextView ex1tv = exRow.findViewById(R.id.ex_row_1_tv);
				Button ex1Btn = exRow.findViewById(R.id.ex_row_1_btn);

				TextView ex2tv = exRow.findViewById(R.id.ex_row_2_tv);
				Button ex2Btn = exRow.findViewById(R.id.ex_row_2_btn);

				ex1tv.setTag(ex1);
				ex1tv.setText(ex1);
				ex1tv.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						copy(v.getTag().toString());
						return false;
					}
				});
				ex1Btn.setTag(ex1);
				ex1Btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Example lines are always spoken with line one in English and line two in
						// French, whatever the lang extra says.
						AppKeeper.ttsManager.say(ctx, v.getTag().toString(), "en");

					}
				});

				ex2tv.setTag(ex2);
				ex2tv.setText(ex2);
				ex2tv.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						copy(v.getTag().toString());
						return false;
					}
				});
				ex2Btn.setTag(ex2);
				ex2Btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppKeeper.ttsManager.say(ctx, v.getTag().toString(), "fr");
					}
				});
				myLinearLayout.addView(exRow);

			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the banner added in onCreate from containerR, then shuts down the TextToSpeech
		// engine created in init.
		AppKeeper.adsManager.removeAdViewFromParent(className, thisView);
		talker.shutdown();
	}

	@Override
	public void onBackPressed() {
		onLeave();
		finish();
	}

	/**
	 * Runs from both the on-screen back button and the system back key, just before finish.
	 */
	private void onLeave() {
		// Sets the rate prompt when numOfSearch is a multiple of 7, such as 7 or 14.
		if (numOfSearch % 7 == 0) {
			Var.promptRate = true;
		}
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Analytics start is reported in onCreate and in each onResume; stop is reported in each
	 * onPause and in onLeave.
	 */
	public void onResume() {
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onPause();
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The cast to T is erased at runtime, so t is thrown unchanged while the compiler treats
		// the call as throwing an unchecked exception. Callers write throw sneakyThrow(t) so that
		// flow analysis sees the branch end there.
		throw (T) t;
	}

}

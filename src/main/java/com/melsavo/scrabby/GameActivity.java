package com.melsavo.scrabby;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.melsavo.scrabby.classes.Block;
import com.melsavo.scrabby.classes.Level;
import com.melsavo.scrabby.classes.ScrabbyDialog;
import com.melsavo.scrabby.classes.ScrabbyDialogListener;
import com.melsavo.scrabby.enums.BlockType;
import com.melsavo.scrabby.enums.DialogType;

import java.util.Arrays;

public class GameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    private final String TAG = "SCRABBY";

    private AdView mAdView;
    private RewardedAd mRewardedAd;

    private Context mContext;
    private Prefs prefs;
    MediaPlayer mp;

    private int screenWidth, screenHeight;
    private int _xDelta;
    private int _yDelta;
    private int oldPos;

    private boolean slideUp = false;

    /**
     * Replaced by the cell size in prepareBoard before any drag can happen.
     */
    int SNAP_GRID_INTERVAL = 131;
    String wordToGuess = "KREDA";
    String wordMask = "";
    String hintText = "";

    int levelId = 0;
    int wordId = 0;

    int blankYRollPosition;
    int[] boardRolls;
    int[] heightRolls;
    int shortestRoll;
    /**
     * Roll block ids are col * ROLL_FIRST_ID + index and answer ids are QUESTION_ID + index. The
     * two ranges stay apart only while column 0 has fewer than 100 blocks.
     */
    final static int ROLL_FIRST_ID = 1000;
    final static int QUESTION_ID = 100;

    String[] Roll1, Roll2, Roll3, Roll4, Roll5, Roll6, Roll7;
    /**
     * Seven letter groups. The group that holds a letter supplies the choices in that letter's
     * roll and the points it earns.
     */
    String[][] Rolls = {
            Roll1 = new String[]{"A", "E", "I", "N", "O", "R", "S", "W", "Z"},
            Roll2 = new String[]{"C", "D", "K", "L", "M", "P", "T", "Y"},
            Roll3 = new String[]{"B", "G", "H", "J", "Ł", "U"},
            Roll4 = new String[]{"Ą", "Ę", "F", "Ó", "Ś", "Ż"},
            Roll5 = new String[]{"Ć"},
            Roll6 = new String[]{"Ń"},
            Roll7 = new String[]{"Ź"}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        prefs = new Prefs(this);
        prefs.loadCoinsAndHints();

        // Retrieve values passed in the starting intent
        wordToGuess = getIntent().getStringExtra("word");
        wordMask = getIntent().getStringExtra("mask");
        hintText = getIntent().getStringExtra("hint");
        levelId = getIntent().getIntExtra("levelId", 0);
        wordId = getIntent().getIntExtra("wordId", 0);

        mContext = this;

        initControls();
        initAds();
    }

    private void initAds() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        loadRewardAd();
    }

    private void loadRewardAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getString(R.string.rewardAdId),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d(TAG, loadAdError.toString());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        setRewardedCallbacks();

                        // Below 50 coins, the price of a hint, the hint button offers a reward ad
                        // instead.
                        if (prefs.getCoinsCount() < prefs.DEF_HINTCOINCOST) {
                            ImageView btHint = findViewById(R.id.btHint);
                            btHint.setImageDrawable(getDrawable(R.drawable.ic_reward));
                        }
                        Log.d(TAG, "Ad was loaded.");
                    }
                });
    }

    private void setRewardedCallbacks() {
        if (mRewardedAd == null) {
            return;
        }
        final RewardedAd shownAd = mRewardedAd;
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d(TAG, "Ad was clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                Log.d(TAG, "Ad dismissed fullscreen content.");
                // A rewarded ad is shown only once. Clearing the reference stops showHint from
                // offering it again until a new one loads; one that loaded meanwhile stays.
                if (mRewardedAd == shownAd)
                    mRewardedAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.e(TAG, "Ad failed to show fullscreen content.");
                mRewardedAd = null;
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(TAG, "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "Ad showed fullscreen content.");
            }
        });
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Uses the physical horizontal dpi over the 160 dpi baseline. Example: with xdpi 320, 10
        // dp gives 20 px.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    private void getScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }

    private void initControls() {
        getScreenSize();

        findViewById(R.id.btExit).setOnClickListener(this);
        findViewById(R.id.btHint).setOnClickListener(this);

        newGame();
        showInfos();
    }

    private void clearViews() {
        LinearLayout llRoll1 = findViewById(R.id.llRoll1);
        // Drag listeners are attached here and removed by disableTouch, or by fadeoutRoll for a
        // hinted roll.
        llRoll1.setOnTouchListener(this);
        LinearLayout llRoll2 = findViewById(R.id.llRoll2);
        llRoll2.setOnTouchListener(this);
        LinearLayout llRoll3 = findViewById(R.id.llRoll3);
        llRoll3.setOnTouchListener(this);
        LinearLayout llRoll4 = findViewById(R.id.llRoll4);
        llRoll4.setOnTouchListener(this);
        LinearLayout llRoll5 = findViewById(R.id.llRoll5);
        llRoll5.setOnTouchListener(this);
        LinearLayout llRoll6 = findViewById(R.id.llRoll6);
        llRoll6.setOnTouchListener(this);
        LinearLayout llQuestion = findViewById(R.id.llQuestion);

        if (llRoll1.getChildCount() > 0)
            llRoll1.removeAllViews();
        if (llRoll2.getChildCount() > 0)
            llRoll2.removeAllViews();
        if (llRoll3.getChildCount() > 0)
            llRoll3.removeAllViews();
        if (llRoll4.getChildCount() > 0)
            llRoll4.removeAllViews();
        if (llRoll5.getChildCount() > 0)
            llRoll5.removeAllViews();
        if (llRoll6.getChildCount() > 0)
            llRoll6.removeAllViews();
        if (llQuestion.getChildCount() > 0)
            llQuestion.removeAllViews();

        // Rolls 4 to 6 are hidden for short words, while rolls 1 to 3 are always laid out and read
        // by index. prepareBoard therefore needs a word of 3 to 6 letters.
        if (wordToGuess.length() < 6)
            llRoll6.setVisibility(View.GONE);
        if (wordToGuess.length() < 5)
            llRoll5.setVisibility(View.GONE);
        if (wordToGuess.length() < 4)
            llRoll4.setVisibility(View.GONE);
    }

    private void newGame() {

        // Konfigurujemy plansze gry
        nextRound();
    }

    private void nextRound() {
        // Czyscimy plansze
        clearViews();

        // Przygotowujemy wiersze
        prepareBoard();
    }

    private void prepareBoard() {
        // Obliczamy rozmiary (z uwzgledieniem 1px odstepow pomiedzy literkami)
        int size = screenWidth / (wordToGuess.length() + 4);
        int margins = (screenWidth - (wordToGuess.length() * size)) / 4;

        SNAP_GRID_INTERVAL = size;
        blankYRollPosition = size * 6;

        // Pobieramy wiersze i liste
        LinearLayout llRoll1 = findViewById(R.id.llRoll1);
        LinearLayout llRoll2 = findViewById(R.id.llRoll2);
        LinearLayout llRoll3 = findViewById(R.id.llRoll3);
        LinearLayout llRoll4 = findViewById(R.id.llRoll4);
        LinearLayout llRoll5 = findViewById(R.id.llRoll5);
        LinearLayout llRoll6 = findViewById(R.id.llRoll6);
        LinearLayout llQuestion = findViewById(R.id.llQuestion);

        llRoll1.setTag(0);
        llRoll2.setTag(1);
        llRoll3.setTag(2);
        llRoll4.setTag(3);
        llRoll5.setTag(4);
        llRoll6.setTag(5);

        boardRolls = new int[wordToGuess.length()];
        heightRolls = new int[wordToGuess.length()];
        int[] rollsPoints = new int[wordToGuess.length()];

        // Przygotowujemy podpowiedzi literowe
        String[] letters = wordToGuess.split("");
        // Some runtimes return a leading empty element from split(""); dropping it keeps
        // letters[col] aligned with character col. mask is indexed by the same col, so it must be
        // at least as long as the word.
        if (letters[0].equals("")) {
            letters = Arrays.copyOfRange(letters, 1, letters.length);
        }
        String[] mask = wordMask.split("");
        if (mask[0].equals("")) {
            mask = Arrays.copyOfRange(mask, 1, mask.length);
        }
        // This is a shallow copy whose entries are replaced per column below. After the copy back
        // into Rolls, Rolls is indexed by answer column rather than by letter group.
        String[][] resultRolls = Arrays.copyOf(Rolls, Rolls.length);
        // Przygotowujemy kolumny wiersza
        for (int col = 0; col < letters.length; col++) {
            for (int row = 0; row < Rolls.length; row++) {
                if (Arrays.asList(Rolls[row]).indexOf(letters[col]) > -1) {
                    // Jesli literka jest zdefiniowana to bierzemy przeznaczony dla niej pakiet
                    if (!Arrays.asList(Level.HASHES).contains(mask[col])) {
                        // Ale jesli litere mozemy juz wstawic na liste to bierzemy tylko ta litere
                        resultRolls[col] = new String[1];
                        resultRolls[col][0] = letters[col];
                    } else
                        resultRolls[col] = Rolls[row];

                    boardRolls[col] = resultRolls[col].length;
                    // A column's points depend on which group holds its letter: 1, 2, 3, 5, 6, 7
                    // or 9. A letter found in no group leaves its roll length and points at 0.
                    switch (row) {
                        case 0:
                            rollsPoints[col] = 1;
                            break;
                        case 1:
                            rollsPoints[col] = 2;
                            break;
                        case 2:
                            rollsPoints[col] = 3;
                            break;
                        case 3:
                            rollsPoints[col] = 5;
                            break;
                        case 4:
                            rollsPoints[col] = 6;
                            break;
                        case 5:
                            rollsPoints[col] = 7;
                            break;
                        case 6:
                            rollsPoints[col] = 9;
                            break;
                    }
                    break;
                }
            }
        }
        Rolls = Arrays.copyOf(resultRolls, resultRolls.length);

        // Bierzemy dlugosc najdluzszego wiersza literowego
        int[] rollLengths = Arrays.copyOf(boardRolls, boardRolls.length);
        Arrays.sort(rollLengths);
        int longestRoll = rollLengths[rollLengths.length - 1];
        // The longest roll is rounded down to an even count so that half of it is a whole number
        // of cells. Because of that, the % size term below is always 0.
        if (longestRoll % 2 != 0) longestRoll--;
        int blanksTopLongestRoll = (longestRoll * size) / 2;
        // Top of the answer row. Example: longest roll 9, size 120 gives 8, then 480, so
        // blankYRollPosition is 600. This overwrites the size * 6 set above.
        blankYRollPosition = size + blanksTopLongestRoll + blanksTopLongestRoll % size;

        // Klonujemy wiersze a potem wstawiamy puste miejsce aby liczba literek
        // w wiersze byla rowna najdluzszemu wierszowi
        for (int col = 0; col < boardRolls.length; col++) {
            boolean first = true;
            for (int row = 0; row < Rolls[col].length; row++) {
                // This offset centres the column against the longest roll, rounded down to a whole
                // cell. Example: size 120, longestRoll 8 and 6 letters give (960 - 720) / 2 = 120,
                // so the blank lands at row (600 - 120) / 120 = 4.
                int blanksTopMargin = (longestRoll * size - boardRolls[col] * size) / 2 - (longestRoll * size - boardRolls[col] * size) / 2 % size;
                // An empty block is inserted before the letter at this row, and every later
                // letter's id and offset shift by one cell through first. If no row matches, the
                // column gets no blank.
                if (row * size == blankYRollPosition - blanksTopMargin) {
                    Block blankBlock = new Block(this, BlockType.NORMAL, "", 0);
                    blankBlock.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                    blankBlock.setId((col * ROLL_FIRST_ID) + row);
                    blankBlock.setTag(row * size);
                    heightRolls[col] = heightRolls[col] + size;
                    switch (col) {
                        case 0:
                            llRoll1.addView(blankBlock);
                            break;
                        case 1:
                            llRoll2.addView(blankBlock);
                            break;
                        case 2:
                            llRoll3.addView(blankBlock);
                            break;
                        case 3:
                            llRoll4.addView(blankBlock);
                            break;
                        case 4:
                            llRoll5.addView(blankBlock);
                            break;
                        case 5:
                            llRoll6.addView(blankBlock);
                            break;
                    }
                    first = false;
                }

                Block block = new Block(this, BlockType.NORMAL, Rolls[col][row], 0);
                block.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                block.setId((col * ROLL_FIRST_ID) + row + (first ? 0 : 1));
                // The tag is this letter's pixel offset inside its roll. setAnswerRollLetters
                // matches it against the roll's distance above the answer row.
                block.setTag((row + (first ? 0 : 1)) * size);
                heightRolls[col] = heightRolls[col] + size;
                switch (col) {
                    case 0:
                        llRoll1.addView(block);
                        break;
                    case 1:
                        llRoll2.addView(block);
                        break;
                    case 2:
                        llRoll3.addView(block);
                        break;
                    case 3:
                        llRoll4.addView(block);
                        break;
                    case 4:
                        llRoll5.addView(block);
                        break;
                    case 5:
                        llRoll6.addView(block);
                        break;
                }
            }
        }

        // Wstawiamy pola z odpowiedzia do listy odpowiedzi
        for (int a = 0; a < wordToGuess.length(); a++) {
            Block blockAnswer = new Block(this, BlockType.ANSWER, "", rollsPoints[a]);
            blockAnswer.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            blockAnswer.setId(a + QUESTION_ID);
            blockAnswer.setTag(a * size);
            llQuestion.addView(blockAnswer);
            LinearLayout.LayoutParams lpB = ((LinearLayout.LayoutParams)blockAnswer.getLayoutParams());
            lpB.rightMargin = 1;
            blockAnswer.setLayoutParams(lpB);
        }

        RelativeLayout.LayoutParams lpQuestion = ((RelativeLayout.LayoutParams)llQuestion.getLayoutParams());
        lpQuestion.width = wordToGuess.length() * size;
        lpQuestion.leftMargin = size + margins;
        lpQuestion.topMargin = blankYRollPosition;
        llQuestion.setLayoutParams(lpQuestion);

        // Ustawiamy wiersze na pustym miejscu x 1
        RelativeLayout.LayoutParams lp1 = ((RelativeLayout.LayoutParams)llRoll1.getLayoutParams());
        lp1.width = size;
        // Columns start one cell plus margins from the left and step by size + 1. This matches the
        // 1 px right margin of each answer block, so each roll sits over its answer cell.
        lp1.leftMargin = size + margins;
        // The roll is centred vertically on the answer row, then snapped down to a whole cell so a
        // letter's tag can equal the distance above the row. A one-cell roll sits directly on the
        // row.
        lp1.topMargin = (heightRolls[0] != size) ? blankYRollPosition - heightRolls[0] / 2 : blankYRollPosition;
        lp1.topMargin = lp1.topMargin - lp1.topMargin % size;
        lp1.height = heightRolls[0];
        // Fills this roll's answer cell from its starting position. It reads only the top
        // argument, so it may run before setLayoutParams.
        setAnswerRollLetters(llRoll1, lp1.topMargin);
        llRoll1.setLayoutParams(lp1);

        // Ustawiamy wiersze na pustym miejscu x 2
        RelativeLayout.LayoutParams lp2 = ((RelativeLayout.LayoutParams)llRoll2.getLayoutParams());
        lp2.width = size;
        lp2.leftMargin = margins + size * 2 + 1;
        lp2.topMargin = (heightRolls[1] != size) ? blankYRollPosition - heightRolls[1] / 2 : blankYRollPosition;
        lp2.topMargin = lp2.topMargin - lp2.topMargin % size;
        lp2.height = heightRolls[1];
        setAnswerRollLetters(llRoll2, lp2.topMargin);
        llRoll2.setLayoutParams(lp2);

        // Ustawiamy wiersze na pustym miejscu x 3
        RelativeLayout.LayoutParams lp3 = ((RelativeLayout.LayoutParams)llRoll3.getLayoutParams());
        lp3.width = size;
        lp3.leftMargin = margins + size * 3 + 2;
        lp3.topMargin = (heightRolls[2] != size) ? blankYRollPosition - heightRolls[2] / 2 : blankYRollPosition;
        lp3.topMargin = lp3.topMargin - lp3.topMargin % size;
        lp3.height = heightRolls[2];
        setAnswerRollLetters(llRoll3, lp3.topMargin);
        llRoll3.setLayoutParams(lp3);

        // Ustawiamy wiersze na pustym miejscu x 4
        if (wordToGuess.length() > 3) {
            RelativeLayout.LayoutParams lp4 = ((RelativeLayout.LayoutParams) llRoll4.getLayoutParams());
            lp4.width = size;
            lp4.leftMargin = margins + size * 4 + 3;
            lp4.topMargin = (heightRolls[3] != size) ? blankYRollPosition - heightRolls[3] / 2 : blankYRollPosition;
            lp4.topMargin = lp4.topMargin - lp4.topMargin % size;
            lp4.height = heightRolls[3];
            setAnswerRollLetters(llRoll4, lp4.topMargin);
            llRoll4.setLayoutParams(lp4);
        }

        // Ustawiamy wiersze na pustym miejscu x 5
        if (wordToGuess.length() > 4) {
            RelativeLayout.LayoutParams lp5 = ((RelativeLayout.LayoutParams) llRoll5.getLayoutParams());
            lp5.width = size;
            lp5.leftMargin = margins + size * 5 + 4;
            lp5.topMargin = (heightRolls[4] != size) ? blankYRollPosition - heightRolls[4] / 2 : blankYRollPosition;
            lp5.topMargin = lp5.topMargin - lp5.topMargin % size;
            lp5.height = heightRolls[4];
            setAnswerRollLetters(llRoll5, lp5.topMargin);
            llRoll5.setLayoutParams(lp5);
        }

        // Ustawiamy wiersze na pustym miejscu x 6
        if (wordToGuess.length() > 5) {
            RelativeLayout.LayoutParams lp6 = ((RelativeLayout.LayoutParams) llRoll6.getLayoutParams());
            lp6.width = size;
            lp6.leftMargin = margins + size * 6 + 5;
            lp6.topMargin = (heightRolls[5] != size) ? blankYRollPosition - heightRolls[5] / 2 : blankYRollPosition;
            lp6.topMargin = lp6.topMargin - lp6.topMargin % size;
            lp6.height = heightRolls[5];
            setAnswerRollLetters(llRoll6, lp6.topMargin);
            llRoll6.setLayoutParams(lp6);
        }

        // Ustawiamy podpowiedz slowna
        TextView txHint = findViewById(R.id.txHint);
        // Needs a non-empty hint; only its first character is capitalised.
        txHint.setText(hintText.substring(0, 1).toUpperCase() + hintText.substring(1));


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setAnswerRollLetters(View view, int top) {
        LinearLayout row = ((LinearLayout)view);
        for (int r = 0; r < row.getChildCount(); r++) {
            View letter = row.getChildAt(r);

            if (letter instanceof Block) {
                Block letterBlock = (Block)letter;
                int letterOffset = (int)letter.getTag(); // offset of the letter within its roll
                int rollOffset = Math.abs(top - blankYRollPosition);
                // Only the letter whose offset equals the roll's distance above the answer row is
                // shown. The answer cell id is QUESTION_ID plus the roll's tag, 0 to 5. With no
                // match, the answer cell keeps its previous text.
                if (letterOffset == rollOffset) {
                    Block answerBlock = findViewById(((int)row.getTag() + QUESTION_ID));
                    if (answerBlock != null)
                        answerBlock.setText(letterBlock.getText());

                    Log.d(TAG, letterOffset + " -> " + top);
                    return;
                }
            }
        }
    }

    private void checkAnswer() {
        String correctAnswer = "";
        for (int a = 0; a < wordToGuess.length(); a++) {
            Block question = findViewById(a + QUESTION_ID);
            if (question != null)
                correctAnswer += question.getText();
        }

        // A word already marked guessed is not won again, as when a second hint's fade ends.
        if (correctAnswer.equals(wordToGuess) && !MainActivity.Levels.get(levelId).getLevelData().get(wordId).isGuessed()) {
            wordGuessed();
        }
    }

    private void disableTouch() {
        LinearLayout llRoll1 = findViewById(R.id.llRoll1);
        LinearLayout llRoll2 = findViewById(R.id.llRoll2);
        LinearLayout llRoll3 = findViewById(R.id.llRoll3);
        LinearLayout llRoll4 = findViewById(R.id.llRoll4);
        LinearLayout llRoll5 = findViewById(R.id.llRoll5);
        LinearLayout llRoll6 = findViewById(R.id.llRoll6);
        llRoll1.setOnTouchListener(null);
        llRoll2.setOnTouchListener(null);
        llRoll3.setOnTouchListener(null);
        llRoll4.setOnTouchListener(null);
        llRoll5.setOnTouchListener(null);
        llRoll6.setOnTouchListener(null);
    }

    private void wordGuessed() {
        // Touch is removed first so the finished board cannot change during the 1.5 s before
        // finish().
        disableTouch();
        if (prefs.isSfxEnabled)
            playSound(R.raw.raise);

        // Oznaczamy odgadnięte słowo
        MainActivity.Levels.get(levelId).getLevelData().get(wordId).setGuessed(true);
        prefs.saveLevels();

        int coinsFromWord = 0;
        for (int a = 0; a < wordToGuess.length(); a++) {
            Block question = findViewById(a + QUESTION_ID);
            if (question != null) {
                question.setType(BlockType.GREEN);
                // Coins earned equal the sum of the answer cells' points. Example: letters from
                // groups 0, 1 and 2 give 1 + 2 + 3 = 6.
                coinsFromWord += question.getPoints();
            }
        }

        prefs.addCoins(coinsFromWord);

        new Handler().postDelayed(new Runnable()
        {            @Override
                     public void run() {
                         backToBoard();
                     }
        }, 1500);
    }

    private void backToBoard() {
        finish();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final int X = (int) motionEvent.getRawX();
        final int Y = (int) motionEvent.getRawY();
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                RelativeLayout.LayoutParams _dLParams = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();
                _xDelta = X - _dLParams.leftMargin;
                _yDelta = Y - _dLParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                // The word is checked when the finger lifts, not during the drag.
                checkAnswer();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams _mLParams = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();

                // The drag snaps to whole cells, and _yDelta from ACTION_DOWN keeps the grab point
                // under the finger. Only vertical movement is applied.
                int snapY = (Math.round((motionEvent.getRawY() - _yDelta) / SNAP_GRID_INTERVAL)) * SNAP_GRID_INTERVAL;
                // Vibration and the click sound fire once per cell crossed, not on every move
                // event. oldPos starts at 0.
                if (oldPos != snapY) {
                    if (prefs.isVibrateEnabled)
                        vibrate();
                    if (prefs.isSfxEnabled)
                        playSound(R.raw.switch7);
                    oldPos = snapY;
                }
                // The roll may move only while one of its cells covers the answer row: its top not
                // below the row and its last cell not above it. Example: size 120, row at 600 and
                // height 720 allow snapY from 0 to 600.
                if (snapY <= blankYRollPosition) {
                    int bottom = _mLParams.height + snapY;
                    if (bottom - SNAP_GRID_INTERVAL >= blankYRollPosition) {
                        _mLParams.topMargin = snapY;
                        view.setLayoutParams(_mLParams);
                        setAnswerRollLetters(view, _mLParams.topMargin);
                    }
                }

                break;
        }
        // Consuming every event keeps MOVE and UP coming to this roll after DOWN.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btExit:
                showExitDialog();
                break;
            case R.id.btHint:
                showHint();
                break;
        }
    }

    public void showExitDialog() {
        backToBoard();
    }

    private void showInfos() {
        TextView txCoins = findViewById(R.id.txCoins);
        txCoins.setText(Integer.toString(prefs.getCoinsCount()));
    }

    public void showHint() {
        // 50 coins is the hint price. Without enough coins, the ad is offered if one is loaded;
        // otherwise a notice is shown.
        if (prefs.getCoinsCount() < prefs.DEF_HINTCOINCOST && mRewardedAd != null) {
            showDialogReward();
            return;
        }

        if (prefs.getCoinsCount() < prefs.DEF_HINTCOINCOST) {
            // Wyświetlamy komunikat o braku monet
            final ScrabbyDialog _sDlg = new ScrabbyDialog(this, getString(R.string.no_more_coins), DialogType.DIALOG_OK);
            _sDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            _sDlg.show();
            return;
        }

        // Odhaczamy literę przy podpowiedzi
        for (int l = 0; l < wordToGuess.length(); l++) {
            View letter = findViewById(l + QUESTION_ID);

            if (letter instanceof Block) {
                Block answerBlock = (Block)letter;
                // Reveals the first answer cell that is empty or wrong, charges 50 coins and fades
                // the roll above it. Answer index l maps to roll l + 1, and at most one letter is
                // revealed per call.
                if (answerBlock.getText().equals("") || !answerBlock.getText().equals(wordToGuess.substring(l, l + 1))) {
                    answerBlock.setType(BlockType.GREEN);
                    answerBlock.setText(wordToGuess.substring(l, l + 1));

                    fadeoutRoll(l + 1);
                    prefs.removeCoins(prefs.DEF_HINTCOINCOST);
                    if (prefs.getCoinsCount() < prefs.DEF_HINTCOINCOST && mRewardedAd != null) {
                        ImageView btHint = findViewById(R.id.btHint);
                        btHint.setImageDrawable(getDrawable(R.drawable.ic_reward));
                    }
                    break;
                }
            }
        }

        showInfos();

    }

    private void fadeoutRoll(int rollNumber) {
        LinearLayout row = null;

        switch (rollNumber) {
            case 1:
                row = findViewById(R.id.llRoll1);
                break;
            case 2:
                row = findViewById(R.id.llRoll2);
                break;
            case 3:
                row = findViewById(R.id.llRoll3);
                break;
            case 4:
                row = findViewById(R.id.llRoll4);
                break;
            case 5:
                row = findViewById(R.id.llRoll5);
                break;
            case 6:
                row = findViewById(R.id.llRoll6);
                break;
        }

        if (row == null)
            return;
        // The hinted letter stays: the faded roll can no longer be dragged.
        row.setOnTouchListener(null);

        int rowCount = row.getChildCount();
        int i = 0;
        while (i < rowCount) {
            final View child = row.getChildAt(i);

            Animation animation = new AlphaAnimation(1.0f, 0.0f); // Change alpha from fully visible to invisible
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setStartOffset(0); // start animation immediately
            animation.setDuration(1000);

            child.startAnimation(animation);

            final int finalI = i;
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    child.setVisibility(View.GONE);
                    // checkAnswer runs once per faded roll, after its first block finishes, so a
                    // hint that completes the word still wins.
                    if (finalI == 0)
                        checkAnswer();
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });
            i ++;
        }

    }

    private void playSound(int fileKey) {
        // MediaPlayer.create returns null if the sound cannot be prepared. The exception that
        // follows is caught and the sound is skipped. Each player is released when its sound ends.
        mp = MediaPlayer.create(this, fileKey);
        try {
            if (mp.isPlaying()) {
                mp.stop();
                mp.release();
                mp = MediaPlayer.create(this, fileKey);
            }
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void showDialogReward() {
        final ScrabbyDialog _sDlg = new ScrabbyDialog(this, getString(R.string.reward_dialog), DialogType.DIALOG_YESNO);
        _sDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        _sDlg.setScrabbyDialogListener(new ScrabbyDialogListener() {
            @Override
            public void selectedValue(String value) {
                if (value.equals("yes"))
                    showReward();
            }

            @Override
            public void cancelled() {

            }
        });
        _sDlg.show();
    }

    private void showReward() {
        if (mRewardedAd != null) {
            mRewardedAd.show(GameActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d(TAG, "The user earned the reward.");
                    // The reward adds 200 coins, restores the hint icon and loads the next ad,
                    // since the shown one was cleared on dismissal.
                    prefs.addCoins(prefs.DEF_REWARDCOINS);
                    showInfos();
                    ImageView btHint = findViewById(R.id.btHint);
                    btHint.setImageDrawable(getDrawable(R.drawable.ic_hint));
                    loadRewardAd();
                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }


    public void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26; older devices take the 50 ms duration directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(50);
        }
    }

}

/*
 * Follows the start button into LevelSelectActivity and checks its grid: four levels, the first
 * open with its name, picture and full alpha, the second locked at 0.4 alpha. Tapping the locked
 * item starts nothing and shows the level_locked dialog. Tapping the open one starts BoardActivity
 * with its grid position as the "level" extra.
 */
package com.melsavo.scrabby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectActivityTest {

    @Test
    public void showsEveryLevelAndOpensOnlyTheUnlockedOnes() {
        MainActivity main = Play.start();
        main.findViewById(R.id.btStart).performClick();
        // Built from the intent the start button fired, as the app would open it.
        LevelSelectActivity select = Robolectric.buildActivity(LevelSelectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = select.findViewById(R.id.lvLevels);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(4, adapter.getCount());

        // A null convertView makes the adapter inflate a fresh view.
        View open = adapter.getView(0, null, grid);
        assertEquals("Dom", ((TextView) open.findViewById(R.id.txLevelName)).getText().toString());
        // The picture file written at start decodes into a drawable.
        assertNotNull(((ImageView) open.findViewById(R.id.ivLevel)).getDrawable());
        assertEquals(1f, open.getAlpha(), 0f);
        View locked = adapter.getView(1, null, grid);
        assertEquals("Natura", ((TextView) locked.findViewById(R.id.txLevelName)).getText().toString());
        // With progress 1, position 1 counts as locked.
        assertEquals(0.4f, locked.getAlpha(), 0f);

        grid.performItemClick(locked, 1, 1);
        // A locked item opens no activity.
        assertNull(shadowOf(select).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txtDialog);
        assertEquals(select.getString(R.string.level_locked), message.getText().toString());

        grid.performItemClick(open, 0, 0);
        Intent board = shadowOf(select).getNextStartedActivity();
        assertEquals(BoardActivity.class.getName(), board.getComponent().getClassName());
        // The grid position is the index BoardActivity uses in MainActivity.Levels.
        assertEquals(0, board.getIntExtra("level", -1));
    }
}

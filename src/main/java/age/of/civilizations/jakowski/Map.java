/*
 * Keeps the world bitmap, the province and empire arrays, the sea routes and the pan and zoom
 * state, and turns touch input into map movement, zooming and province selection. Touch handlers
 * only set targets: actionDown and actionMove write iXNewMapPos and iYNewMapPos, while the pinch
 * path and the double tap write a pending fNewScale. update() applies these each frame through the
 * zoom animation, the fling decay and updateMapPos, which wraps X around the map width and clamps
 * Y. drawMap must run before draw, because drawMap saves and scales the canvas that draw pops at
 * its end through restore(). draw paints the province layers, the dashed move lines and the army
 * badges, testing each province's bounding box against the visible area on both copies of the map.
 */
package age.of.civilizations.jakowski;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

class Map {

    /**
     * Per-frame decay factor for the fling velocity in update(). A 100 px step falls below 1 px
     * after about 152 frames (0.97^152 ≈ 0.0098), and at that point the fling stops.
     */
    protected static final float fScrollSlow = 0.97f;
    /**
     * Has two roles. In resetScaleOfMap it is the double-tap window in milliseconds. In
     * scaleTheMap it is the divisor that turns finger travel into a scale change, so 30 px of
     * travel at GUI scale 1 adds 0.2.
     */
    private static final short iTimeRequiredToResetScaleOfMap = 150;
    /**
     * Fling velocity in map pixels per frame, set on release by scrollingTheMap and decayed by
     * update(). It is static, so every Map instance shares it.
     */
    private static float fNewXPos;
    /**
     * Vertical counterpart of fNewXPos. stopScrollingTheMap sets both to 1, so the "greater than
     * 1" test in update() fails at once.
     */
    private static float fNewYPos;
    /**
     * Mini map bitmap. setMiniMap caches its size, and its height is reserved below the world map
     * whenever Y is clamped in views 0 and 100.
     */
    private Bitmap bMiniMap;

    /**
     * Mini map size in pixels, copied from the bitmap by setMiniMap.
     */
    private short miniMapHeight;
    private short miniMapWidth;
    /**
     * Mini map scale factors, stored and returned through the setters and getters; nothing else in
     * this class reads them.
     */
    private float fMiniMapScaleX;
    private float fMiniMapScaleY;

    /**
     * Total scale change of a running double-tap animation. While it is nonzero, update() keeps
     * calling updateScale, and each step adds a share of it.
     */
    private float fDiffrenceScale;
    /**
     * Total X shift that goes with fDiffrenceScale. resetScaleOfMap chooses it so the screen
     * centre stays on the same map point.
     */
    private float fXDiffrenceScalePos;
    /**
     * Y counterpart of fXDiffrenceScalePos.
     */
    private float fYDiffrenceScalePos;
    /**
     * Latest finger position divided by the scale, or -1 when cleared. Together with fX2H/fY2H it
     * gives the last move step used to start a fling.
     */
    private float fXH = -1;
    private float fYH = -1;
    /**
     * Map-space anchor of a drag: the offset plus the touch point divided by the scale. actionMove
     * subtracts the current touch point from it to get the new offset.
     */
    private float fYStartMovePos;
    /**
     * Last Y of the first pinch finger. Zero or negative means no pinch is under way, so the next
     * two-finger move only records start positions.
     */
    private float fYStartScale;
    /**
     * X counterpart of fYStartMovePos, set on touch down and again whenever a drag is re-anchored.
     */
    private float fXStartMovePos;
    /**
     * Last Y of the second pinch finger, compared with its new Y on each two-finger move.
     */
    private float fYStartScale2;
    /**
     * Offset at which the world bitmap is drawn, in unscaled map pixels. updateMapPos and
     * checkXPosOfMap keep it within one map width to the left of zero.
     */
    private int iXMapPos;
    /**
     * Target X offset written by touch, fling, zoom and centering code. updateMapPos copies it
     * into iXMapPos each frame, wrapping it on the way.
     */
    private int iXNewMapPos;
    /**
     * Current Y offset. Its upper limit is getMinYMapPos, and its lower limit keeps the map bottom
     * plus the mini map strip on screen.
     */
    private int iYMapPos;
    /**
     * Target Y offset, applied and clamped by updateMapPos.
     */
    private int iYNewMapPos;
    /**
     * Screen pixel where the touch went down. actionUp compares it with the release point to tell
     * a tap from a drag.
     */
    private short iXStart;
    private short iYStart;
    /**
     * Time of the previous release that reached resetScaleOfMap. A new release within 150 ms of it
     * counts as a double tap.
     */
    private long lActionDownTime;
    /**
     * Counts of empires and provinces, stored as short when the arrays are set and used as bounds
     * by every loop.
     */
    private short oEmpireLength;
    private short oProvinceLength;
    /**
     * Step of the double-tap zoom animation, from 0 to 13, which selects the percentage
     * updateScale applies.
     */
    private byte stepID;
    /**
     * Set after a scale change or an X wrap, so the next actionMove re-anchors the drag at the
     * current finger instead of jumping back to the old anchor.
     */
    private boolean updateStartXMovePos;
    /**
     * Y counterpart of updateStartXMovePos, also set by Y clamping in updateMapPos.
     */
    private boolean updateStartYMovePos;

    /**
     * Layer flags. draw picks the fill layer in the order diplomacy, economy, population. The
     * overlays check only diplomacy and population, so economy view still gets the normal move
     * lines and info.
     */
    private boolean populationView;
    private boolean economyView;
    private boolean diplomacyView;
    /**
     * Every game-state query goes through this object, from view ID and screen size to empires,
     * the player and menus.
     */
    private CFG oCFG = new CFG();
    /**
     * Provinces indexed by ID. draw, setProvinceID and the highlight methods index it directly,
     * without bounds checks.
     */
    private Province[] oProvince = null;
    /**
     * Empires indexed by ID, read through getEmpire with a fallback.
     */
    private Empire[] oEmpire = null;
    /**
     * Empire IDs in name order, built by sortEmpires. Index 0 holds the first name, and ID 0 is
     * never listed.
     */
    private byte[] sortedEmpires = null;
    /**
     * World bitmap drawn by drawMap. Its size sets the wrap width and the Y limits.
     */
    private Bitmap worldMap = null;
    /**
     * Starts at 1 rather than 0, so the % in checkXPosOfMap and the wrap loops in checkXPosOfClick
     * have a nonzero width before setWorldMap runs.
     */
    private short worldMapWidth = 1;
    private short worldMapHeight = 1;
    /**
     * When set, double taps and pinches are ignored and a running fling does not move the map.
     */
    private boolean disableMovingTheMap = false;
    /**
     * True when the view's right edge reaches past the map width. drawMap then draws a second copy
     * at offset plus width, and draw adds the width to bounding boxes.
     */
    private boolean secondSideOfMap = false;
    /**
     * True from actionDown until the end of actionUp, and readable through getActionMap.
     */
    private boolean actionMap = false;
    /**
     * One-shot request consumed by the next update(). That call redraws only above 12 FPS and then
     * clears the flag.
     */
    private boolean provinceAnimation = false;
    /**
     * Maps the lower province ID of a sea route pair to the index of its route list in lSeaRoutes.
     * Filled by setSeaRoutes.
     */
    private HashMap<Short, Short> lSeaRoutesSortedID = new HashMap<>();
    /**
     * For each indexed province, its routes to higher-numbered provinces. getSeaRoute and
     * getSeaRoutesDistance swap their IDs so the lower one is the one looked up.
     */
    private List<List<SeaRoute>> lSeaRoutes = new ArrayList<>();
    /**
     * Scenario map ID divided by 5 for the loaded routes, or -1 before any load.
     */
    private byte loadedSeaRoutesMapID = -1;
    /**
     * Selects the stamp shape built by loadDashEffect. 0 and any ID without a case give the
     * default arrow.
     */
    private byte dashEffectActiveID = 0;
    /**
     * Phase of the dashed line effects. updatePath steps it down from 0 to minus iPathEffectLength
     * and back to 0, which makes the dashes crawl along the lines.
     */
    private byte iPathEffect = 0;
    /**
     * Distance between stamps of dashPathEffect and the period of iPathEffect. It also sets the
     * three-to-one dash-to-gap ratio of the move hint lines.
     */
    private byte iPathEffectLength = 0;
    /**
     * Time of the last phase step, 0 until updatePath first runs.
     */
    private long iPathEffectTime = 0;
    /**
     * A single movement shown on the map besides the player's queued ones. A from-province of -1
     * means none.
     */
    private MoveUnits currentMoveUnits = new MoveUnits(-1, -1, 0);
    /**
     * Deferred clear requested by setCurrentMoveUnits(null). update() carries it out only while a
     * province is active or end-turn actions run.
     */
    private boolean resetCurrentMoveUnits = false;
    /**
     * Owner whose flag drawMoveUnits paints on the badge. The queued-move loop in draw sets it to
     * the player's empire each time it draws.
     */
    private short iCurrentMoveUnitsEmpireID = 0;
    /**
     * Cached pixel width of the unit count text; -1 means measure again on the next drawMoveUnits
     * call.
     */
    private short iCurrentMoveUnitsArmyWidth = -1;
    /**
     * True while two fingers are pinching. actionUp skips the fling then, and resetScaleInfo
     * clears it.
     */
    private boolean scaleMode = false;
    //Map scale
    protected final float fStandardScale = 1.0f;
    /**
     * Lower and upper clamp applied by setCurrentScale. scaleTheMap also stops moving the map once
     * a limit is reached.
     */
    private float fMinScale = 0.75f;
    private float fMaxScale = 4.0f;
    /**
     * Scale applied by drawMap through canvas.scale. Only update() writes it, copying from
     * fNewScale, apart from the reset in resetGameData.
     */
    private float fCurrentScale = fStandardScale;
    /**
     * Pending scale. A positive value means update() will apply it and then set it to 0, so a zoom
     * goes through setCurrentScale and shows on the next frame.
     */
    private float fNewScale = -1;
    /**
     * Zoom that a double tap returns to after resetting to 1.0. Each double tap that resets the
     * map replaces it with the zoom in use at that moment.
     */
    private float fScaleBeforeReset = 1.5f;
    /**
     * Scale when the pinch began, or -1 with no pinch. scaleTheMap measures the anchor shift from
     * it.
     */
    private float fStartScale = -1;
    /**
     * Offsets when the pinch began. Each pinch step recomputes the offset from these instead of
     * adding to the previous step.
     */
    private int iXStartScaleMapPos = -1;
    private int iYStartScaleMapPos = -1;
    /**
     * True after drawMap saved and scaled the canvas, so restore() pops that state at most once
     * per frame.
     */
    private boolean restore = false;
    /**
     * Timer of the background scroll in updateBackgroundMapAnimation; 0 means restart the 85 ms
     * wait.
     */
    private long updateTime = 0;
    /**
     * Direction of the background scroll: true adds 1 to the X offset on each tick, false
     * subtracts 1.
     */
    private boolean dirLeft = true;
    /**
     * Finger sample taken before fXH/fYH, copied by setHover2; -1 when cleared.
     */
    private float fX2H = -1;
    private float fY2H = -1;
    /**
     * True while a fling runs. update() clears it when both velocities have fallen to 1 px or
     * below.
     */
    private boolean scrollingTheMap = false;
    /**
     * Stamp shape for the moving-army lines, rebuilt by loadDashEffect.
     */
    private Path dashPathEffect;
    /**
     * Returned by getEmpire for an ID out of range or before the array is set, so callers get an
     * Empire instead of an exception.
     */
    private Empire nullEmpire;

    /**
     * The stamp ID has to be stored before loadDashEffect runs, because that method reads
     * dashEffectActiveID; an ID without a case gets the default arrow.
     */
    protected Map(int defaultPath) {
        dashEffectActiveID = (byte) defaultPath;
        loadDashEffect();
        nullEmpire = new Empire("emp");
    }

    /**
     * With fog of war type 0 every army is visible. Otherwise the province from
     * getCanSeeArmyInProvinceID is always shown, and any other province is decided by the player
     * object.
     */
    private boolean canSeeArmy(int provinceID) {
        if (oCFG.getFogOfWarType() != 0 && oCFG.getPlayer().getCanSeeArmyInProvinceID() != provinceID) {
            return oCFG.getPlayer().getCanSeeArmy(provinceID);
        }

        return true;
    }

    /**
     * Folds an X into the range from minus the map width to 0 by adding or subtracting whole
     * widths, so callers can take Math.abs to get a map pixel column. With a width of 2000, 300
     * becomes -1700, -4500 becomes -500, and 0 and -2000 stay as they are.
     */
    private float checkXPosOfClick(float clickXPosition) {
        if (-clickXPosition > worldMapWidth) {
            while (-clickXPosition > worldMapWidth) {
                clickXPosition = clickXPosition + worldMapWidth;
            }
        } else if (clickXPosition > 0) {
            while (clickXPosition > 0) {
                clickXPosition = clickXPosition - worldMapWidth;
            }
        }

        return clickXPosition;
    }

    /**
     * Brings a map X lying more than one map width to the left back within one width. Java's %
     * keeps the sign, so with a width of 2000, -4500 becomes -500. A positive X is brought one
     * width below its remainder: 2100 becomes -1900.
     */
    private void checkXPosOfMap() {
        // Both fields get the wrapped value. If only iXMapPos changed, updateMapPos would see a
        // different target on the next frame and move the map back.
        if (-iXMapPos > worldMapWidth) {
            iXMapPos = iXMapPos % worldMapWidth;
            iXNewMapPos = iXMapPos;
        } else if (iXMapPos > 0) {
            iXMapPos = iXMapPos % worldMapWidth - worldMapWidth;
            iXNewMapPos = iXMapPos;
        }
    }

    /**
     * Wraps a Y lying more than one map height below zero, in the same way checkXPosOfMap handles
     * X, and clamps a Y above the top limit to getMinYMapPos. Both fields change together.
     */
    private void checkYPosOfMap() {
        if (-iYMapPos > worldMapHeight) {
            iYMapPos = iYMapPos % worldMapHeight;
            iYNewMapPos = iYMapPos;
        } else if (iYMapPos > getMinYMapPos()) {
            iYMapPos = getMinYMapPos();
            iYNewMapPos = iYMapPos;
        }
    }

    /**
     * Outside views 0 and 100 the top limit is 0. In those views it is positive, leaving room for
     * the game info height plus two bold line heights, divided by the scale because offsets are
     * unscaled map pixels. An info height of 60 and a line height of 20 give 100, or 50 at scale
     * 2.
     */
    private int getMinYMapPos() {
        return (oCFG.getViewID() != 0 && oCFG.getViewID() != 100) ? 0 : (int) ((oCFG.getIM().getGameInfoHeight() + oCFG.getBoldHeight(18) * 2) / fCurrentScale);
    }

    /**
     * Called when a tap hits nothing: clears highlights and choose mode, then drops the active
     * province.
     */
    private void provinceNotFound() {
        resetActivedProvincesINFO();

        if (oCFG.getActiveProvinceID() >= 0) {
            getProvince(oCFG.getActiveProvinceID()).setActive(false);
            oCFG.setActiveProvinceID(-1);
        }
    }

    /**
     * Zeroing fDiffrenceScale ends the double-tap animation, since update() calls updateScale only
     * while it is nonzero.
     */
    private void resetScaleAnimation() {
        fDiffrenceScale = 0;
        fXDiffrenceScalePos = 0;
        fYDiffrenceScalePos = 0;
        stepID = 0;
    }

    /**
     * Toggles between 1.0 and the remembered zoom when two releases come within 150 ms, no zoom
     * animation is running and the map may move.
     */
    private void resetScaleOfMap(long clickTime) {
        if (clickTime != 0 && fDiffrenceScale == 0 && System.currentTimeMillis() < lActionDownTime + iTimeRequiredToResetScaleOfMap && !disableMovingTheMap) {
            resetScaleAnimation();

            // The animated path runs only above 17 FPS with game animation on. The totals are set
            // here, and updateScale spends them over 14 frames.
            if (oCFG.getNumOfFPS() > 17 && !oCFG.getDisableGameAnimation()) {
                // When zoomed, the shift (W - W/s)/2 keeps the screen centre fixed. With a 1000 px
                // wide screen at scale 2, the map moves 250 px right while the scale falls by 1,
                // spread over steps whose shares add up to 100%.
                if (fCurrentScale != fStandardScale) {
                    // The zoom in use is kept so the next double tap can return to it.
                    fScaleBeforeReset = fCurrentScale;
                    fXDiffrenceScalePos = (oCFG.getWidth() - (oCFG.getWidth() / fCurrentScale)) / 2;
                    fYDiffrenceScalePos = (oCFG.getHeight() - (oCFG.getHeight() / fCurrentScale)) / 2;
                    fDiffrenceScale = fStandardScale - fCurrentScale;
                } else {
                    // At 1.0 it runs in reverse: back to fScaleBeforeReset with a negative shift,
                    // for example (1000/1.5 - 1000)/2 ≈ -166.7 px.
                    fDiffrenceScale = fScaleBeforeReset - fCurrentScale;
                    fXDiffrenceScalePos = ((oCFG.getWidth() / fScaleBeforeReset) - oCFG.getWidth()) / 2;
                    fYDiffrenceScalePos = ((oCFG.getHeight() / fScaleBeforeReset) - oCFG.getHeight()) / 2;
                }
            } else {
                // Without animation, the new offset and scale are set for one frame using the same
                // centre-keeping formula.
                if (fCurrentScale != fStandardScale) {
                    setXNewMapPos((int) (iXMapPos + (oCFG.getWidth() - (oCFG.getWidth() / fCurrentScale)) / 2));
                    setYNewMapPos((int) (iYMapPos + (oCFG.getHeight() - (oCFG.getHeight() / fCurrentScale)) / 2));
                    fScaleBeforeReset = fCurrentScale;
                    setCurrentScale(fStandardScale);
                } else {
                    // setCurrentScale runs first, so the shift below uses the clamped pending
                    // value in fNewScale rather than the raw fScaleBeforeReset.
                    setCurrentScale(fScaleBeforeReset);
                    setXNewMapPos((int) (iXMapPos + ((oCFG.getWidth() / fNewScale) - oCFG.getWidth()) / 2));
                    setYNewMapPos((int) (iYMapPos + ((oCFG.getHeight() / fNewScale) - oCFG.getHeight()) / 2));
                }
            }

            // Re-anchors the drag and clears the hover samples, so the zoom jump is not read as a
            // drag or as the start of a fling.
            updateStartXMovePos = true;
            updateStartYMovePos = true;
            resetScrollInfo();
        }

        // Stored on every call, so each release is measured against the one before it, whether or
        // not a toggle happened.
        lActionDownTime = clickTime;
    }

    /**
     * Pops the canvas state only if drawMap pushed one. Android's Canvas throws
     * IllegalStateException on an unmatched restore; that case requests another frame instead of
     * ending the draw.
     */
    private void restore(Canvas canvas) {
        try {
            if (restore) {
                canvas.restore();
                restore = false;
            }
        } catch (IllegalStateException e) {
            oCFG.setRedraw(true);
        }
    }

    /**
     * Pinch zoom. Each finger whose Y moved by at least one whole pixel adds its travel divided by
     * 150 and multiplied by the GUI scale, signed so that fingers moving apart zoom in. The offset
     * is then set so the point under the fingers' midpoint stays where it was.
     */
    private void scaleTheMap(float firstPosY, float secondPosY, float middlePosX, float middlePosY) {
        float currentScale;

        // The first call of a pinch records the start offset and scale that the midpoint formula
        // below measures from.
        if (fStartScale < 0) {
            iXStartScaleMapPos = iXMapPos;
            iYStartScaleMapPos = iYMapPos;
            fStartScale = fCurrentScale;
        }

        if ((int) fYStartScale != (int) firstPosY) {
            // Starts from a pending scale when one exists, so both fingers' changes in one call
            // add up before update() applies them.
            currentScale = fNewScale > 0 ? fNewScale : fCurrentScale;

            if (firstPosY < secondPosY) {
                // For the upper finger, moving up raises the scale: moving from Y 400 to 370 at
                // GUI scale 1 adds (400 - 370) / 150 = 0.2.
                setCurrentScale(currentScale + (((fYStartScale - firstPosY) / iTimeRequiredToResetScaleOfMap) * oCFG.getIM().getGuiScale()));
            } else {
                setCurrentScale(currentScale + (((firstPosY - fYStartScale) / iTimeRequiredToResetScaleOfMap) * oCFG.getIM().getGuiScale()));
            }

            // The new Y becomes the baseline, so each call adds only the travel since the previous
            // call.
            fYStartScale = firstPosY;
            updateStartXMovePos = true;
            updateStartYMovePos = true;
            // Re-anchors drags and stops any double-tap animation, so it does not fight the pinch.
            resetScaleAnimation();
        }

        if ((int) fYStartScale2 != (int) secondPosY) {
            currentScale = fNewScale > 0 ? fNewScale : fCurrentScale;

            if (firstPosY > secondPosY) {
                setCurrentScale(currentScale + (((fYStartScale2 - secondPosY) / iTimeRequiredToResetScaleOfMap) * oCFG.getIM().getGuiScale()));
            } else {
                // For the lower finger, moving down raises the scale, mirroring the upper-finger
                // case.
                setCurrentScale(currentScale + (((secondPosY - fYStartScale2) / iTimeRequiredToResetScaleOfMap) * oCFG.getIM().getGuiScale()));
            }

            fYStartScale2 = secondPosY;
            updateStartXMovePos = true;
            updateStartYMovePos = true;
            resetScaleAnimation();
        }

        // fNewScale is 0 or -1 when nothing is pending, and equals a limit when clamped. In all
        // those cases the offset is left alone.
        if (fNewScale <= fMinScale || fNewScale >= fMaxScale) {
            return;
        }

        // Solves -x + m/s = -x0 + m/s0 for x, so the map point under the midpoint m does not move.
        // With x0 = -500, m = 400, s0 = 1 and s = 2 the offset becomes -700, and the point under
        // the fingers is 900 both before and after.
        setXNewMapPos((int) (iXStartScaleMapPos + (middlePosX / fNewScale) - (middlePosX / fStartScale)));
        setYNewMapPos((int) (iYStartScaleMapPos + (middlePosY / fNewScale) - (middlePosY / fStartScale)));
    }

    /**
     * Starts a fling from the last finger step. If a previous sample exists and either axis moved
     * more than twice the density, that axis gets 1.25 times the step as its per-frame velocity.
     * At density 2 the threshold is 4 px, and a 10 px step gives 12.5 px per frame.
     */
    private void scrollingTheMap() {
        if ((fX2H >= 0 || fY2H >= 0) && ((Math.abs(fXH - fX2H) > oCFG.getDensity() * 2 || Math.abs(fYH - fY2H) > oCFG.getDensity() * 2))) {
            if (Math.abs(fXH - fX2H) > oCFG.getDensity() * 2) {
                fNewXPos = (fXH - fX2H) * 1.25f;
                scrollingTheMap = true;
            }

            if (Math.abs(fYH - fY2H) > oCFG.getDensity() * 2) {
                fNewYPos = (fYH - fY2H) * 1.25f;
                scrollingTheMap = true;
            }
        }

        // Outside view 0, the last horizontal step also sets the background scroll direction.
        if (oCFG.getViewID() != 0 && fXH != fX2H) {
            setDirLeft(fXH > fX2H);
        }

        // Clearing both samples means the next gesture needs two fresh moves before it can fling.
        resetScrollInfo();
    }

    /**
     * Hit-tests a tap given in screen units divided by the scale. Outside choose mode it selects
     * the first province whose box and path contain the point. In choose mode it picks a move
     * target reachable from the active province.
     */
    private void setProvinceID(float clickPosX, float clickPosY) {
        int iV;

        if (!oCFG.getChooseProvinceMode()) {
            // The map column is |wrap(iXMapPos - x)| and the map row is -iYMapPos + y. With
            // iXMapPos = -500 and x = 300 the column is 800. The cheap box test runs before the
            // path test.
            for (int r = 0; r < oProvinceLength; r++) {
                if (oProvince[r].getMinX() <= Math.abs(checkXPosOfClick(iXMapPos - clickPosX))
                        && oProvince[r].getMaxX() >= Math.abs(checkXPosOfClick(iXMapPos - clickPosX))
                        && oProvince[r].getMinY() <= -iYMapPos + clickPosY && oProvince[r].getMaxY() >= -iYMapPos + clickPosY
                        && oProvince[r].pathContains((int) Math.abs(checkXPosOfClick(iXMapPos - clickPosX)), -iYMapPos + (int) clickPosY)) {
                    // Tapping the province that is already active keeps it and returns without
                    // changes.
                    if (r != oCFG.getActiveProvinceID()) {
                        oProvince[r].setActive(true);
                        resetLastActiveProvince();
                        // The old province is unhighlighted before the new ID is stored, because
                        // resetLastActiveProvince reads the stored ID.
                        oCFG.setActiveProvinceID(r);

                        // In diplomacy view, the game menu's diplomacy buttons are updated to
                        // follow the new province.
                        if (diplomacyView) {
                            oCFG.getMM().getGameMenu().updateDiplomacyButtons();
                        }
                    }
                    return;
                }
            }

            // When the column plus 325 × map scale / zoom passes the map width, provinces flagged
            // by getBelowZero are tested again at the column minus the width, which is where their
            // coordinates left of zero lie.
            if (Math.abs(checkXPosOfClick(iXMapPos - clickPosX)) + 325 * oCFG.getScenario().getMapScale() / fCurrentScale > worldMapWidth) {
                for (iV = 0; iV < oProvinceLength; iV++) {
                    if (oProvince[iV].getBelowZero()
                            && oProvince[iV].getMinX() <= Math.abs(checkXPosOfClick(iXMapPos - clickPosX)) - worldMapWidth
                            && oProvince[iV].getMaxX() >= Math.abs(checkXPosOfClick(iXMapPos - clickPosX)) - worldMapWidth
                            && oProvince[iV].getMinY() <= -iYMapPos + clickPosY && oProvince[iV].getMaxY() >= -iYMapPos + clickPosY
                            && oProvince[iV].pathContains((int) Math.abs(checkXPosOfClick(iXMapPos - clickPosX)) - worldMapWidth, -iYMapPos + (int) clickPosY)) {
                        if (iV != oCFG.getActiveProvinceID()) {
                            oProvince[iV].setActive(true);
                            resetLastActiveProvince();
                            oCFG.setActiveProvinceID(iV);

                            if (diplomacyView) {
                                oCFG.getMM().getGameMenu().updateDiplomacyButtons();
                            }
                        }
                        return;
                    }
                }
            }

            provinceNotFound();
        } else {
            // With fewer than 10 move points, only destinations of moves already queued from the
            // active province can be chosen.
            if (oCFG.getEmpire(oCFG.getActiveEmpireID()).getMovePoints() < 10) {
                for (iV = 0; iV < oCFG.getEmpire(oCFG.getActiveEmpireID()).getMoveUnitsLength(); iV++) {
                    if (oCFG.getEmpire(oCFG.getActiveEmpireID()).getMoveUnits(iV).getFromProvinceID() == oCFG.getActiveProvinceID()
                            && getProvince(oCFG.getEmpire(oCFG.getActiveEmpireID()).getMoveUnits(iV).getToProvinceID())
                            .pathContains((int) Math.abs(checkXPosOfClick(iXMapPos - clickPosX)), -iYMapPos + (int) clickPosY)) {
                        // The target is stored apart from the active province, which stays the
                        // source of the move.
                        oCFG.setChoseProvinceID(oCFG.getEmpire(oCFG.getActiveEmpireID()).getMoveUnits(iV).getToProvinceID());
                        return;
                    }
                }

                // A miss keeps an existing choice; the selection is cleared only when nothing has
                // been chosen.
                if (oCFG.getChoseProvinceID() < 0) {
                    provinceNotFound();
                }
            } else {
                // A land neighbour counts only if the active empire's pact value with its owner is
                // 0. Sea neighbours follow when the active province has a port.
                for (iV = 0; iV < getProvince(oCFG.getActiveProvinceID()).getNeighboringProvincesLength(); iV++) {
                    if (getProvince(getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[iV]).pathContains((int) Math.abs(checkXPosOfClick(iXMapPos - clickPosX)), -iYMapPos + (int) clickPosY)
                            && oCFG.getEmpire(oCFG.getActiveEmpireID()).getNonAggressionPact(getProvince(getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[iV]).getEmpireID()) == 0) {
                        oCFG.setChoseProvinceID(getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[iV]);
                        return;
                    }
                }

                if (getProvince(oCFG.getActiveProvinceID()).getLevelOfPort() > 0) {
                    for (iV = 0; iV < getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvincesLength(); iV++) {
                        if (getProvince(getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[iV]).pathContains((int) Math.abs(checkXPosOfClick(iXMapPos - clickPosX)), -iYMapPos + (int) clickPosY)) {
                            oCFG.setChoseProvinceID(getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[iV]);
                            return;
                        }
                    }
                }

                // Second pass for neighbours flagged getBelowZero, tested at the column minus the
                // map width to catch them across the wrap seam.
                for (iV = 0; iV < getProvince(oCFG.getActiveProvinceID()).getNeighboringProvincesLength(); iV++) {
                    if (getProvince(getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[iV]).getBelowZero()
                            && getProvince(getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[iV])
                            .pathContains((int) (Math.abs(checkXPosOfClick(iXMapPos - clickPosX)) - worldMapWidth), -iYMapPos + (int) clickPosY)) {
                        // A hit on such a neighbour returns even when a pact blocks it, so sea
                        // neighbours across the seam are not tested in that case.
                        if (oCFG.getEmpire(oCFG.getActiveEmpireID()).getNonAggressionPact(
                                getProvince(getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[iV]).getEmpireID()) == 0) {
                            oCFG.setChoseProvinceID(getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[iV]);
                        } else if (oCFG.getChoseProvinceID() < 0) {
                            provinceNotFound();
                        }

                        return;
                    }
                }

                // Sea neighbours across the seam, again only when the active province has a port.
                if (getProvince(oCFG.getActiveProvinceID()).getLevelOfPort() > 0) {
                    for (iV = 0; iV < getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvincesLength(); iV++) {
                        if (getProvince(getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[iV]).getBelowZero()
                                && getProvince(getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[iV]).pathContains((int) (Math.abs(checkXPosOfClick(iXMapPos - clickPosX)) - worldMapWidth), -iYMapPos + (int) clickPosY)) {
                            oCFG.setChoseProvinceID(getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[iV]);
                            return;
                        }
                    }
                }

                // Same rule as above: a miss clears the selection only when nothing was chosen.
                if (oCFG.getChoseProvinceID() < 0) {
                    provinceNotFound();
                }
            }
        }
    }

    /**
     * Records both finger Ys as the pinch start; scaling begins with the next two-finger move.
     */
    private void startScaleTheMap(float firstPosY, float secondPosY) {
        scaleMode = true;
        fYStartScale = firstPosY;
        fYStartScale2 = secondPosY;
    }

    /**
     * One step of the double-tap zoom. Steps 0 to 13 add 2.5, 5, 10, 15, 10, 5 and 2.5 percent,
     * each used on two consecutive steps, so the motion eases in and out and the shares total
     * 100%. The int casts drop fractions, so 2.5% of a 250 px shift moves 6 px.
     */
    private void updateScale() {
        switch (stepID) {
            case 0:
            case 1:
                // Adds to fCurrentScale, which update() refreshes from fNewScale after each step,
                // so the shares accumulate.
                setCurrentScale(fCurrentScale + (fDiffrenceScale * 2.5f / 100));
                setXNewMapPos((int) (iXMapPos + fXDiffrenceScalePos * 2.5f / 100));
                setYNewMapPos((int) (iYMapPos + fYDiffrenceScalePos * 2.5f / 100));
                break;
            case 2:
            case 3:
                setCurrentScale(fCurrentScale + (fDiffrenceScale * 5f / 100));
                setXNewMapPos((int) (iXMapPos + fXDiffrenceScalePos * 5f / 100));
                setYNewMapPos((int) (iYMapPos + fYDiffrenceScalePos * 5f / 100));
                break;
            case 4:
            case 5:
                setCurrentScale(fCurrentScale + (fDiffrenceScale * 10f / 100));
                setXNewMapPos((int) (iXMapPos + fXDiffrenceScalePos * 10f / 100));
                setYNewMapPos((int) (iYMapPos + fYDiffrenceScalePos * 10f / 100));
                break;
            case 6:
            case 7:
                setCurrentScale(fCurrentScale + (fDiffrenceScale * 15f / 100));
                setXNewMapPos((int) (iXMapPos + fXDiffrenceScalePos * 15f / 100));
                setYNewMapPos((int) (iYMapPos + fYDiffrenceScalePos * 15f / 100));
                break;
            case 8:
            case 9:
                setCurrentScale(fCurrentScale + (fDiffrenceScale * 10f / 100));
                setXNewMapPos((int) (iXMapPos + fXDiffrenceScalePos * 10f / 100));
                setYNewMapPos((int) (iYMapPos + fYDiffrenceScalePos * 10f / 100));
                break;
            case 10:
            case 11:
                setCurrentScale(fCurrentScale + (fDiffrenceScale * 5f / 100));
                setXNewMapPos((int) (iXMapPos + fXDiffrenceScalePos * 5f / 100));
                setYNewMapPos((int) (iYMapPos + fYDiffrenceScalePos * 5f / 100));
                break;
            case 12:
                setCurrentScale(fCurrentScale + (fDiffrenceScale * 2.5f / 100));
                setXNewMapPos((int) (iXMapPos + fXDiffrenceScalePos * 2.5f / 100));
                setYNewMapPos((int) (iYMapPos + fYDiffrenceScalePos * 2.5f / 100));
                break;
            // The last step also ends the animation by zeroing the totals.
            case 13:
                setCurrentScale(fCurrentScale + (fDiffrenceScale * 2.5f / 100));
                setXNewMapPos((int) (iXMapPos + fXDiffrenceScalePos * 2.5f / 100));
                setYNewMapPos((int) (iYMapPos + fYDiffrenceScalePos * 2.5f / 100));
                resetScaleAnimation();

                // Snaps to exactly 1.0 when within 0.015, because resetScaleOfMap and drawMap
                // compare the scale with fStandardScale using == and !=.
                if (Math.abs(fNewScale - fStandardScale) < 0.015f) {
                    fNewScale = fStandardScale;
                }
                break;
        }

        // After step 13 the reset has set stepID to 0, and this makes it 1. resetScaleOfMap resets
        // it again before the next animation.
        stepID++;
    }

    /**
     * Starts a touch: halts any fling, then records the drag anchor and the raw touch point.
     */
    protected void actionDown(float clickPosX, float clickPosY) {
        actionMap = true;

        if (scrollingTheMap) {
            stopScrollingTheMap();
        }

        // This touch is anchored here, not at its first move.
        updateStartXMovePos = false;
        updateStartYMovePos = false;
        // With reverse X off, a later move to x1 gives the offset iXMapPos + (x0 - x1) / scale. At
        // scale 2, dragging from 100 to 200 gives iXMapPos - 50.
        fXStartMovePos = oCFG.getReverseXDirection() ? iXMapPos - (clickPosX / fCurrentScale) : iXMapPos + (clickPosX / fCurrentScale);
        fYStartMovePos = oCFG.getReverseYDirection() ? iYMapPos - (clickPosY / fCurrentScale) : iYMapPos + (clickPosY / fCurrentScale);
        // Raw screen pixels, truncated to short, for the tap test in actionUp.
        iXStart = (short) clickPosX;
        iYStart = (short) clickPosY;
    }

    /**
     * One-finger drag. It re-anchors if a zoom or wrap asked for it, sets the target offset from
     * the anchor, then shifts the hover samples so the last step is ready for a fling.
     */
    protected void actionMove(float clickPosX, float clickPosY) {
        if (updateStartXMovePos) {
            fXStartMovePos = oCFG.getReverseXDirection() ? iXMapPos - (clickPosX / fCurrentScale) : iXMapPos + (clickPosX / fCurrentScale);
            updateStartXMovePos = false;
        }

        if (updateStartYMovePos) {
            fYStartMovePos = oCFG.getReverseYDirection() ? iYMapPos - (clickPosY / fCurrentScale) : iYMapPos + (clickPosY / fCurrentScale);
            updateStartYMovePos = false;
        }

        iXNewMapPos = (int) (oCFG.getReverseXDirection() ? fXStartMovePos + (clickPosX / fCurrentScale) : fXStartMovePos - (clickPosX / fCurrentScale));
        iYNewMapPos = (int) (oCFG.getReverseYDirection() ? fYStartMovePos + (clickPosY / fCurrentScale) : fYStartMovePos - (clickPosY / fCurrentScale));
        // setHover2 must come before setHover, because it saves the old sample that
        // scrollingTheMap compares with the new one.
        setHover2();
        setHover(clickPosX / fCurrentScale, clickPosY / fCurrentScale);
    }

    /**
     * The first two-finger move only records the start Ys. Later moves scale around the absolute
     * midpoint of the two touches.
     */
    protected void actionMove(float clickPosX1, float clickPosY1, float clickPosX2, float clickPosY2) {
        if (!disableMovingTheMap) {
            if (fYStartScale <= 0) {
                startScaleTheMap(clickPosY1, clickPosY2);
            } else {
                scaleTheMap(clickPosY1, clickPosY2, Math.abs((clickPosX1 + clickPosX2) / 2), Math.abs((clickPosY1 + clickPosY2) / 2));
            }
        }
    }

    /**
     * Ends a touch. The double-tap check runs before the fling so that a reset can clear the hover
     * samples first. A tap selects a province only in views 0 and 100.
     */
    public void actionUp(float clickPosX, float clickPosY) {
        int clickLimit = 5;
        // The double tap is checked only in view 0 with no active button, or in view 100.
        if ((oCFG.getActiveButtonID() < 0 && oCFG.getViewID() == 0) || oCFG.getViewID() == 100) {
            resetScaleOfMap(System.currentTimeMillis());
        }

        // While pinching, the fingers' last samples are not turned into a fling.
        if (!scaleMode) {
            scrollingTheMap();
        }

        if (oCFG.getViewID() == 0 || oCFG.getViewID() == 100) {
            // The tap radius scales with densities above 1: density 2.5 gives (int) 12.5 = 12. The
            // strict comparisons accept offsets up to radius - 1, which is 4 px at the base radius
            // of 5.
            clickLimit = (oCFG.getDensity() > 1) ? (int) (clickLimit * oCFG.getDensity()) : clickLimit;
            if (iXStart + clickLimit > (int) clickPosX && iXStart - clickLimit < (int) clickPosX
                    && iYStart + clickLimit > (int) clickPosY && iYStart - clickLimit < (int) clickPosY) {
                // Divided by the scale so setProvinceID can work in map pixels.
                setProvinceID((clickPosX / fCurrentScale), (clickPosY / fCurrentScale));
            }
        }

        actionMap = false;
    }

    /**
     * The target offset puts the province centre mid-screen. With centre X 1200, a 1000 px screen
     * and scale 2, the visible width is 500 and the target is -(1200 - 250) = -950. An ID outside
     * the array is ignored, and the fling is stopped so it cannot drift the map away.
     */
    protected void centerToProvinceID(int provinceID) {
        try {
            setXNewMapPos(((int) (oProvince[provinceID].getCenterX() - (oCFG.getWidth() / fCurrentScale) / 2)) * -1);
            setYNewMapPos(((int) (oProvince[provinceID].getCenterY() - (oCFG.getHeight() / fCurrentScale) / 2)) * -1);
            scrollingTheMap = false;
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Clamps the bottom so the map never scrolls past its height plus the mini map strip. Outside
     * views 0 and 100 sizes are unscaled; in those views, screen and mini map heights are divided
     * by the scale. A map height of 2000, screen height 800 and mini map height 200 at scale 1
     * give a lowest offset of -(2000 - 800 + 200) = -1400.
     */
    protected void checkYMapPos() {
        if (oCFG.getViewID() != 0 && oCFG.getViewID() != 100) {
            if (-iYMapPos + oCFG.getHeight() > worldMapHeight + getMiniMapHeight()) {
                iYMapPos = -(worldMapHeight - oCFG.getHeight() + getMiniMapHeight());
            }
        } else {
            if (-iYMapPos + oCFG.getHeight() / fCurrentScale > worldMapHeight + getMiniMapHeight() / fCurrentScale) {
                iYMapPos = -(int) (worldMapHeight - oCFG.getHeight() / fCurrentScale + getMiniMapHeight() / fCurrentScale);
            }

            // In these views the top limit is enforced as well.
            if (iYMapPos > getMinYMapPos()) {
                iYMapPos = getMinYMapPos();
            }
        }
    }

    /**
     * Draws the map layers over the bitmap drawMap painted, but only while getFromView() is
     * negative. Each province's bounding box is tested against the visible rows |y| to |y| +
     * H/scale and the matching columns. The secondSideOfMap copy is tried first, then the plain
     * copy, then, for getBelowZero provinces, the copy shifted by one width; the first match draws
     * the province once.
     */
    protected void draw(Canvas canvas, Paint graphic) {
        if (oCFG.getMM().getFromView() < 0) {
            // Province fills are drawn without anti-aliasing; the configured setting is restored
            // before the overlays.
            graphic.setAntiAlias(false);

            // Only one fill layer is drawn per frame, chosen in the order diplomacy, economy,
            // population, then the normal map.
            if (diplomacyView) {
                for (int r = 0; r < oProvinceLength; r++) {
                    // First case: the copy that drawMap places one width to the right when
                    // secondSideOfMap is set, so the box is shifted by the width.
                    if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + (secondSideOfMap ? worldMapWidth : 0)) {
                        oProvince[r].drawDiplomacy(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap);
                    } else if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() && Math.abs(iXMapPos) <= oProvince[r].getMaxX()) {
                        oProvince[r].drawDiplomacy(canvas, graphic, iXMapPos, iYMapPos, false);
                    } else if (oProvince[r].getBelowZero() && Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + worldMapWidth) {

                        oProvince[r].drawDiplomacy(canvas, graphic, iXMapPos, iYMapPos, true);
                    }
                }
            } else if (economyView) {
                for (int r = 0; r < oProvinceLength; r++) {
                    if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + (secondSideOfMap ? worldMapWidth : 0)) {
                        oProvince[r].drawEconomy(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap);
                    } else if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() && Math.abs(iXMapPos) <= oProvince[r].getMaxX()) {
                        oProvince[r].drawEconomy(canvas, graphic, iXMapPos, iYMapPos, false);
                    } else if (oProvince[r].getBelowZero() && Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + worldMapWidth) {

                        oProvince[r].drawEconomy(canvas, graphic, iXMapPos, iYMapPos, true);
                    }
                }
            } else if (populationView) {
                for (int r = 0; r < oProvinceLength; r++) {
                    if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + (secondSideOfMap ? worldMapWidth : 0)) {
                        oProvince[r].drawPopulation(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap);
                    } else if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() && Math.abs(iXMapPos) <= oProvince[r].getMaxX()) {
                        oProvince[r].drawPopulation(canvas, graphic, iXMapPos, iYMapPos, false);
                    } else if (oProvince[r].getBelowZero() && Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + worldMapWidth) {

                        oProvince[r].drawPopulation(canvas, graphic, iXMapPos, iYMapPos, true);
                    }
                }
            } else {
                for (int r = 0; r < oProvinceLength; r++) {
                    if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + (secondSideOfMap ? worldMapWidth : 0)) {
                        oProvince[r].draw(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap);
                    } else if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() && Math.abs(iXMapPos) <= oProvince[r].getMaxX()) {
                        oProvince[r].draw(canvas, graphic, iXMapPos, iYMapPos, false);
                    } else if (oProvince[r].getBelowZero() && Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + worldMapWidth) {
                        oProvince[r].draw(canvas, graphic, iXMapPos, iYMapPos, true);
                    }
                }
            }

            // A second pass over all provinces with drawPB, in the same visibility order, drawn
            // above whichever fill was chosen.
            for (int r = 0; r < oProvinceLength; r++) {
                if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                        && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + (secondSideOfMap ? worldMapWidth : 0)) {
                    oProvince[r].drawPB(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap);
                } else if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                        && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() && Math.abs(iXMapPos) <= oProvince[r].getMaxX()) {
                    oProvince[r].drawPB(canvas, graphic, iXMapPos, iYMapPos, false);
                } else if (oProvince[r].getBelowZero() && Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                        && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + worldMapWidth) {
                    oProvince[r].drawPB(canvas, graphic, iXMapPos, iYMapPos, true);
                }
            }

            graphic.setAntiAlias(oCFG.getAnitAlias());

            if (diplomacyView) {
                // Labels get a scale of at least 1. When zoomed in, the scaled canvas is restored
                // first, so labels are drawn without canvas.scale and fCurrentScale is passed
                // instead.
                float currentScale = (fCurrentScale <= fStandardScale) ? fStandardScale : fCurrentScale;

                // Restored here rather than at the end, so everything after this point in the
                // diplomacy branch draws unscaled.
                if (!(fCurrentScale <= fStandardScale)) {
                    restore(canvas);
                }

                graphic.setAlpha(255);

                for (int r = 0; r < oProvinceLength; r++) {
                    if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + (secondSideOfMap ? worldMapWidth : 0)) {
                        // Provinces whose getEmpireID() is 0 get no label.
                        if (oProvince[r].getEmpireID() != 0) {
                            oProvince[r].drawDiplomacyInfo(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap, currentScale);
                        }
                    } else if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() && Math.abs(iXMapPos) <= oProvince[r].getMaxX()) {
                        if (oProvince[r].getEmpireID() != 0) {
                            oProvince[r].drawDiplomacyInfo(canvas, graphic, iXMapPos, iYMapPos, false, currentScale);
                        }
                    } else if (oProvince[r].getBelowZero() && Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + worldMapWidth
                            && oProvince[r].getEmpireID() != 0) {
                        oProvince[r].drawDiplomacyInfo(canvas, graphic, iXMapPos, iYMapPos, true, currentScale);
                    }
                }
            } else if (populationView) {
                float currentScale = (fCurrentScale <= fStandardScale) ? fStandardScale : fCurrentScale;
                if (!(fCurrentScale <= fStandardScale)) {
                    restore(canvas);
                }

                int width = oCFG.getEmpireFlagWidth();
                int height = oCFG.getEmpireFlagHeight();
                // The badge flag width keeps the flag's aspect ratio at the army height, plus 1: a
                // 30 x 20 flag at height 14 gives 14 / 20 × 30 + 1 = 22. If that exceeds the
                // flag's own width, the full flag size is used; for example, height 30 gives 46,
                // so 30 x 20 is used.
                short w = (short) (100.0f * oCFG.getProvinceArmyHeight() / height * width / 100f + 1);
                int h = oCFG.getProvinceArmyHeight();

                if (w > width) {
                    w = (short) width;
                    h = height;
                }

                graphic.setAlpha(255);

                for (int r = 0; r < oProvinceLength; r++) {
                    if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + (secondSideOfMap ? worldMapWidth : 0)) {
                        if (oProvince[r].getEmpireID() != 0) {
                            oProvince[r].drawPopulationInfo(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap, currentScale, w, h);
                        }
                    } else if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() && Math.abs(iXMapPos) <= oProvince[r].getMaxX()) {
                        if (oProvince[r].getEmpireID() != 0) {
                            oProvince[r].drawPopulationInfo(canvas, graphic, iXMapPos, iYMapPos, false, currentScale, w, h);
                        }
                    } else if (oProvince[r].getBelowZero() && Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + worldMapWidth
                            && oProvince[r].getEmpireID() != 0) {
                        oProvince[r].drawPopulationInfo(canvas, graphic, iXMapPos, iYMapPos, true, currentScale, w, h);
                    }
                }
            } else {
                // Normal view. In choose mode, or while slider 1 is open, dashed hint lines are
                // drawn from the active province to each target it could pick.
                if (oCFG.getChooseProvinceMode() || oCFG.getMM().getGameMenu().getActiveSliderID() == 1) {
                    // Hints drawn from a sea province are fainter, with alpha 45 instead of 75.
                    graphic.setARGB(oCFG.getProvince(oCFG.getActiveProvinceID()).getSeaProvince() ? 45 : 75, 255, 255, 255);
                    // The dash is three quarters of the stamp length and the gap one quarter,
                    // using integer division: length 10 gives 8 on and 2 off, offset by the
                    // animated phase.
                    graphic.setPathEffect(new DashPathEffect(new float[]{iPathEffectLength - (iPathEffectLength / 4), iPathEffectLength / 4}, iPathEffect));

                    // With 10 or more move points, every land neighbour whose owner has a pact
                    // value of 0 or less with the player's empire gets a line. Sea neighbours do
                    // too when the province has a port. The chosen target is skipped because it
                    // gets its own line below.
                    if (oCFG.getEmpire(oCFG.getActiveEmpireID()).getMovePoints() >= 10) {
                        for (int r = 0; r < oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvincesLength(); r++) {
                            if (oCFG.getChoseProvinceID() != oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]) {
                                if (oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getNonAggressionPact(oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getEmpireID()) <= 0) {
                                    // A line is drawn when either end province overlaps the
                                    // visible rows and columns, trying the same three copies as
                                    // the fills.
                                    if ((Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxY())
                                            || (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMaxY())) {
                                        if (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0)
                                                || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))) {
                                            drawMoveLine(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap, oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]);
                                        } else if (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX()
                                                || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMaxX())) {

                                            drawMoveLine(canvas, graphic, iXMapPos, iYMapPos, false, oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]);
                                        } else if ((oCFG.getProvince(oCFG.getActiveProvinceID()).getBelowZero()
                                                && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX() + worldMapWidth)
                                                || (oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getBelowZero()
                                                && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMaxX() + worldMapWidth)) {

                                            drawMoveLine(canvas, graphic, iXMapPos, iYMapPos, true, oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]);
                                        }
                                    }
                                }
                            }
                        }

                        if (oCFG.getProvince(oCFG.getActiveProvinceID()).getLevelOfPort() > 0) {
                            for (int s = 0; s < oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvincesLength(); s++) {
                                if (oCFG.getChoseProvinceID() != oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]) {
                                    if ((Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxY())
                                            || (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMaxY())) {
                                        if (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0)
                                                || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))) {
                                            drawMoveLine(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap, oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]);
                                        } else if (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX()
                                                || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMaxX())) {

                                            drawMoveLine(canvas, graphic, iXMapPos, iYMapPos, false, oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]);
                                        } else if ((oCFG.getProvince(oCFG.getActiveProvinceID()).getBelowZero()
                                                && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX() + worldMapWidth)
                                                || (oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getBelowZero()
                                                && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMaxX() + worldMapWidth)) {

                                            drawMoveLine(canvas, graphic, iXMapPos, iYMapPos, true, oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // With fewer points, only neighbours for which freeMove allows the move
                        // are shown.
                        for (int r = 0; r < oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvincesLength(); r++) {
                            if (oCFG.getChoseProvinceID() != oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]) {
                                if (oCFG.getGame().freeMove(oCFG.getActiveEmpireID(), oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r])) {
                                    if (oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getNonAggressionPact(oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getEmpireID()) <= 0) {
                                        if ((Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxY())
                                                || (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMaxY())) {
                                            if (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0)
                                                    || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))) {

                                                drawMoveLine(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap, oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]);
                                            } else if (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX()
                                                    || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMaxX())) {

                                                drawMoveLine(canvas, graphic, iXMapPos, iYMapPos, false, oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]);
                                            } else if ((oCFG.getProvince(oCFG.getActiveProvinceID()).getBelowZero()
                                                    && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX() + worldMapWidth)
                                                    || (oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getBelowZero()
                                                    && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]).getMaxX() + worldMapWidth)) {

                                                drawMoveLine(canvas, graphic, iXMapPos, iYMapPos, true, oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringProvinces()[r]);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (oCFG.getProvince(oCFG.getActiveProvinceID()).getLevelOfPort() > 0) {
                            for (int s = 0; s < oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvincesLength(); s++) {
                                if (oCFG.getChoseProvinceID() != oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]) {
                                    if (oCFG.getGame().freeMove(oCFG.getActiveEmpireID(), oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s])) {
                                        if ((Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxY())
                                                || (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMaxY())) {
                                            if (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0)
                                                    || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))) {
                                                drawMoveLine(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap, oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]);
                                            } else if (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX()
                                                    || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMaxX())) {

                                                drawMoveLine(canvas, graphic, iXMapPos, iYMapPos, false, oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]);
                                            } else if ((oCFG.getProvince(oCFG.getActiveProvinceID()).getBelowZero()
                                                    && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX() + worldMapWidth)
                                                    || (oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getBelowZero()
                                                    && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]).getMaxX() + worldMapWidth)) {
                                                drawMoveLine(canvas, graphic, iXMapPos, iYMapPos, true, oCFG.getActiveProvinceID(), oCFG.getProvince(oCFG.getActiveProvinceID()).getNeighboringBySeaProvinces()[s]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The black shadow under the move lines is added only above 10 FPS and removed
                // again after the lines.
                if (oCFG.getNumOfFPS() > 10) {
                    graphic.setShadowLayer(1, 0, 0, Color.BLACK);
                }

                // Stamps dashPathEffect every iPathEffectLength px along each line, rotated to the
                // line's direction; the phase from updatePath makes the stamps travel.
                graphic.setPathEffect(new PathDashPathEffect(dashPathEffect, iPathEffectLength, iPathEffect, PathDashPathEffect.Style.ROTATE));

                // Queued moves of the player's empire are drawn in white and hidden while end-turn
                // actions run. A NullPointerException ends this whole block for the frame, so
                // lines after it are not drawn.
                try {
                    if (oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnitsLength() > 0 && !oCFG.getGame().getEndTurnActions()) {
                        for (int r = 0; r < oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnitsLength(); r++) {
                            if ((Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMaxY())
                                    || (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMaxY())) {

                                if ((Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))
                                        || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))) {

                                    drawMoveUnitsLine(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap, oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID(), oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID(), false);
                                } else if ((Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMaxX())
                                        || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMaxX())) {

                                    drawMoveUnitsLine(canvas, graphic, iXMapPos, iYMapPos, false, oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID(), oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID(), false);
                                } else if ((oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getBelowZero()
                                        && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMaxX() + worldMapWidth)
                                        || (oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getBelowZero()
                                        && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMaxX() + worldMapWidth)) {

                                    drawMoveUnitsLine(canvas, graphic, iXMapPos, iYMapPos, true, oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID(), oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID(), false);
                                }
                            }
                        }
                    }

                    // The target picked in choose mode is drawn in the active empire's colour,
                    // since drawMoveUnitsLine uses that empire's RGB when passed true.
                    if (oCFG.getChooseProvinceMode() && oCFG.getChoseProvinceID() >= 0) {
                        if ((Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxY())
                                || (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getChoseProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getChoseProvinceID()).getMaxY())) {

                            if ((Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))
                                    || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getChoseProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getChoseProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))) {

                                drawMoveUnitsLine(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap, oCFG.getActiveProvinceID(), oCFG.getChoseProvinceID(), true);
                            } else if ((Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX())
                                    || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getChoseProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getChoseProvinceID()).getMaxX())) {

                                drawMoveUnitsLine(canvas, graphic, iXMapPos, iYMapPos, false, oCFG.getActiveProvinceID(), oCFG.getChoseProvinceID(), true);
                            } else if ((oCFG.getProvince(oCFG.getActiveProvinceID()).getBelowZero()
                                    && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getActiveProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getActiveProvinceID()).getMaxX() + worldMapWidth)
                                    || (oCFG.getProvince(oCFG.getChoseProvinceID()).getBelowZero()
                                    && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getChoseProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getChoseProvinceID()).getMaxX() + worldMapWidth)) {

                                drawMoveUnitsLine(canvas, graphic, iXMapPos, iYMapPos, true, oCFG.getActiveProvinceID(), oCFG.getChoseProvinceID(), true);
                            }
                        }
                    }
                    // The single extra movement set through setCurrentMoveUnits, drawn in white.
                    if (currentMoveUnits.getFromProvinceID() >= 0) {
                        if ((Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMaxY())
                                || Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMaxY()) {

                            if ((Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))
                                    || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))) {

                                drawMoveUnitsLine(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap, currentMoveUnits.getFromProvinceID(), currentMoveUnits.getToProvinceID(), false);
                            } else if ((Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMaxX())
                                    || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMaxX())) {

                                drawMoveUnitsLine(canvas, graphic, iXMapPos, iYMapPos, false, currentMoveUnits.getFromProvinceID(), currentMoveUnits.getToProvinceID(), false);
                            } else if ((oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getBelowZero()
                                    && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMaxX() + worldMapWidth)
                                    || (oCFG.getProvince(currentMoveUnits.getToProvinceID()).getBelowZero()
                                    && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMaxX() + worldMapWidth)) {

                                drawMoveUnitsLine(canvas, graphic, iXMapPos, iYMapPos, true, currentMoveUnits.getFromProvinceID(), currentMoveUnits.getToProvinceID(), false);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                }

                // Shadow and path effect are cleared so the info drawing below gets a plain paint.
                graphic.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                graphic.setPathEffect(null);

                // Full province info is drawn only where canSeeArmy allows it; other provinces get
                // only their images.
                for (int r = 0; r < oProvinceLength; r++) {
                    if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + (secondSideOfMap ? worldMapWidth : 0)) {
                        if (canSeeArmy(r)) {
                            oProvince[r].drawInfo(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap);
                        } else {
                            oProvince[r].drawInfoImages(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap);
                        }
                    } else if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() && Math.abs(iXMapPos) <= oProvince[r].getMaxX()) {
                        if (canSeeArmy(r)) {
                            oProvince[r].drawInfo(canvas, graphic, iXMapPos, iYMapPos, false);
                        } else {
                            oProvince[r].drawInfoImages(canvas, graphic, iXMapPos, iYMapPos, false);
                        }
                    } else if (oProvince[r].getBelowZero() && Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[r].getMinY() && Math.abs(iYMapPos) <= oProvince[r].getMaxY()
                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[r].getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oProvince[r].getMaxX() + worldMapWidth) {
                        if (canSeeArmy(r)) {
                            oProvince[r].drawInfo(canvas, graphic, iXMapPos, iYMapPos, true);
                        } else {
                            oProvince[r].drawInfoImages(canvas, graphic, iXMapPos, iYMapPos, true);
                        }
                    }
                }

                // Badges at the destination of each queued move. The last argument is true when
                // both provinces have the same empire ID.
                try {
                    if (oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnitsLength() > 0 && !oCFG.getGame().getEndTurnActions()) {
                        for (int r = 0; r < oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnitsLength(); r++) {
                            if (oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r) != null) {
                                if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oProvince[oCFG.getEmpire(oCFG.getPlayer().getEmpireID())
                                        .getMoveUnits(r).getToProvinceID()].getMinY() && Math.abs(iYMapPos) <= oProvince[oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()].getMaxY()) {

                                    if (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0)) {
                                        oProvince[oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()].DrawMoveUnitsInfo(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap, (oProvince[oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()].getEmpireID() == oProvince[oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()].getEmpireID()));

                                    } else if (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oProvince[oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()].getMinX() && Math.abs(iXMapPos) <= oProvince[oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()].getMaxX()) {
                                        oProvince[oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()].DrawMoveUnitsInfo(canvas, graphic, iXMapPos, iYMapPos, false, (oProvince[oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()].getEmpireID() == oProvince[oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()].getEmpireID()));

                                    } else if (oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getBelowZero()
                                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMaxX() + worldMapWidth) {
                                        oProvince[oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()].DrawMoveUnitsInfo(canvas, graphic, iXMapPos, iYMapPos, true, (oProvince[oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()].getEmpireID() == oProvince[oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()].getEmpireID()));
                                    }
                                }
                            }
                        }
                    }
                } catch (NullPointerException e) {
                }

                // Badge of the extra movement, using the owner stored in
                // iCurrentMoveUnitsEmpireID.
                if (currentMoveUnits.getFromProvinceID() >= 0) {
                    if ((Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMaxY())
                            || (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMaxY())) {

                        if ((Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))
                                || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))) {

                            drawMoveUnits(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap, currentMoveUnits);
                        } else if ((Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMaxX())
                                || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMaxX())) {

                            drawMoveUnits(canvas, graphic, iXMapPos, iYMapPos, false, currentMoveUnits);
                        } else if ((oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getBelowZero()
                                && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(currentMoveUnits.getFromProvinceID()).getMaxX() + worldMapWidth)
                                || (oCFG.getProvince(currentMoveUnits.getToProvinceID()).getBelowZero()
                                && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(currentMoveUnits.getToProvinceID()).getMaxX() + worldMapWidth)) {

                            drawMoveUnits(canvas, graphic, iXMapPos, iYMapPos, true, currentMoveUnits);
                        }
                    }
                }

                // The active province's info is drawn again on top, so nothing drawn after the
                // first pass covers it.
                if (oCFG.getActiveProvinceID() >= 0) {
                    if (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= getProvince(oCFG.getActiveProvinceID()).getMinY() && Math.abs(iYMapPos) <= getProvince(oCFG.getActiveProvinceID()).getMaxY()) {
                        if (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= getProvince(oCFG.getActiveProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= getProvince(oCFG.getActiveProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0)) {
                            if (canSeeArmy(oCFG.getActiveProvinceID())) {
                                getProvince(oCFG.getActiveProvinceID()).drawInfo(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap);
                            }
                        } else if (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= getProvince(oCFG.getActiveProvinceID()).getMinX() && Math.abs(iXMapPos) <= getProvince(oCFG.getActiveProvinceID()).getMaxX()) {
                            if (canSeeArmy(oCFG.getActiveProvinceID())) {
                                getProvince(oCFG.getActiveProvinceID()).drawInfo(canvas, graphic, iXMapPos, iYMapPos, false);
                            }
                        } else if (getProvince(oCFG.getActiveProvinceID()).getBelowZero()
                                && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= getProvince(oCFG.getActiveProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= getProvince(oCFG.getActiveProvinceID()).getMaxX() + worldMapWidth) {
                            if (canSeeArmy(oCFG.getActiveProvinceID())) {
                                getProvince(oCFG.getActiveProvinceID()).drawInfo(canvas, graphic, iXMapPos, iYMapPos, true);
                            }
                        }
                    }
                }

                // Mid-line badges for queued moves into the active or chosen province. Each one
                // resets the flag owner to the player and forces the count width to be measured
                // again.
                try {
                    if (oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnitsLength() > 0 && !oCFG.getGame().getEndTurnActions()) {
                        for (int r = 0; r < oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnitsLength(); r++) {
                            if (oCFG.getActiveProvinceID() == oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()
                                    || oCFG.getChoseProvinceID() == oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()) {
                                if ((Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMaxY())
                                        || (Math.abs(iYMapPos) + (oCFG.getHeight() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMinY() && Math.abs(iYMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMaxY())) {

                                    if ((Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))
                                            || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMinX() + (secondSideOfMap ? worldMapWidth : 0) && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMaxX() + (secondSideOfMap ? worldMapWidth : 0))) {

                                        iCurrentMoveUnitsEmpireID = (short) oCFG.getPlayer().getEmpireID();
                                        iCurrentMoveUnitsArmyWidth = -1;
                                        drawMoveUnits(canvas, graphic, iXMapPos, iYMapPos, secondSideOfMap, oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r));
                                    } else if ((Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMaxX())
                                            || (Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMinX() && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMaxX())) {

                                        iCurrentMoveUnitsEmpireID = (short) oCFG.getPlayer().getEmpireID();
                                        iCurrentMoveUnitsArmyWidth = -1;
                                        drawMoveUnits(canvas, graphic, iXMapPos, iYMapPos, false, oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r));
                                    } else if ((oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getBelowZero()
                                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getFromProvinceID()).getMaxX() + worldMapWidth)
                                            || (oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getBelowZero()
                                            && Math.abs(iXMapPos) + (oCFG.getWidth() / fCurrentScale) >= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMinX() + worldMapWidth && Math.abs(iXMapPos) <= oCFG.getProvince(oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r).getToProvinceID()).getMaxX() + worldMapWidth)) {

                                        iCurrentMoveUnitsEmpireID = (short) oCFG.getPlayer().getEmpireID();
                                        iCurrentMoveUnitsArmyWidth = -1;
                                        drawMoveUnits(canvas, graphic, iXMapPos, iYMapPos, true, oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnits(r));
                                    }
                                }
                            }
                        }
                    }
                } catch (NullPointerException e) {
                }
            }
        }

        // Runs on every path, so a canvas saved by drawMap is always popped; the flag inside
        // restore() keeps it from popping twice.
        restore(canvas);
    }

    /**
     * Applies the zoom, then draws the bitmap at the current offset, plus a second copy one width
     * to the right when the view reaches past the right edge.
     */
    protected void drawMap(Canvas canvas, Paint graphic) {
        // By Java precedence this reads as view 0, or view 100 with a scale other than 1. So view
        // 0 saves and scales even at 1.0, and draw's final restore pops it.
        if (oCFG.getViewID() == 0 || oCFG.getViewID() == 100 && fCurrentScale != fStandardScale) {
            canvas.save();
            restore = true;
            canvas.scale(fCurrentScale, fCurrentScale);
        }

        // A null bitmap before setWorldMap is skipped.
        try {
            // The X offset can reach minus the width, so without the second copy the screen past
            // the map's end would stay empty.
            canvas.drawBitmap(worldMap, iXMapPos, iYMapPos, graphic);

            if (secondSideOfMap) {
                canvas.drawBitmap(worldMap, iXMapPos + worldMapWidth, iYMapPos, graphic);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Draws a straight line between two province centres plus their X and Y shifts. v1 and v2 move
     * one end by a map width when exactly one province is flagged getBelowZero, so the line
     * crosses the wrap seam instead of spanning the whole map.
     */
    protected void drawMoveLine(Canvas canvas, Paint graphic, int iXMapPos, int iYMapPos, boolean secondSideOfMap, int province1ID, int province2ID) {
        int v1 = 0;
        int v2 = 0;

        if (oCFG.getProvince(province1ID).getBelowZero() && !oCFG.getProvince(province2ID).getBelowZero()) {
            if (!secondSideOfMap) {
                // With width 2000 and offset -1500 (past half the map), the flagged province 1
                // moves to its X + 2000, and a province 2 centred at 1900 stays put, so the line
                // runs to the right edge. At offset -200, province 2 moves to 1900 - 2000 = -100
                // instead, beside province 1 on the left.
                v1 = -iXMapPos > (worldMapWidth / 2) ? worldMapWidth : 0;

                if (oCFG.getProvince(province2ID).getCenterX() > (worldMapWidth / 2)) {
                    v2 = -iXMapPos > (worldMapWidth / 2) ? 0 : -worldMapWidth;
                } else {
                    v2 = -iXMapPos < (worldMapWidth / 2) ? 0 : -worldMapWidth;
                }
            } else {
                // With the second copy drawn, the flagged end moves one width right, and the other
                // end moves only if it lies in the left half.
                v1 = worldMapWidth;
                v2 = (worldMapWidth / 2 < oCFG.getProvince(province2ID).getCenterX()) ? 0 : worldMapWidth;
            }
        } else if (!oCFG.getProvince(province1ID).getBelowZero() && oCFG.getProvince(province2ID).getBelowZero()) {
            // Mirror of the case above, with the flagged province at the other end.
            if (!secondSideOfMap) {
                v2 = -iXMapPos > (worldMapWidth / 2) ? worldMapWidth : 0;

                if (oCFG.getProvince(province1ID).getCenterX() < (worldMapWidth / 2)) {
                    v1 = -iXMapPos < (worldMapWidth / 2) ? 0 : -worldMapWidth;
                } else {
                    v1 = -iXMapPos > (worldMapWidth / 2) ? 0 : -worldMapWidth;
                }
            } else {
                v2 = worldMapWidth;
                v1 = (worldMapWidth / 2 < oCFG.getProvince(province1ID).getCenterX()) ? 0 : worldMapWidth;
            }
        } else {
            // When both or neither province is flagged, both ends move with the copy being drawn.
            v1 = secondSideOfMap ? worldMapWidth : 0;
            v2 = secondSideOfMap ? worldMapWidth : 0;
        }

        // Each end is its centre plus that province's shift plus its seam offset, plus the map
        // offset.
        canvas.drawLine(oCFG.getProvince(province1ID).getCenterX() + iXMapPos + oCFG.getProvince(province1ID).getXShift() + v1,
                oCFG.getProvince(province1ID).getCenterY() + iYMapPos + oCFG.getProvince(province1ID).getYShift(),
                oCFG.getProvince(province2ID).getCenterX() + iXMapPos + oCFG.getProvince(province2ID).getXShift() + v2,
                oCFG.getProvince(province2ID).getCenterY() + iYMapPos + oCFG.getProvince(province2ID).getYShift(), graphic);
    }

    /**
     * Draws a move badge at the midpoint of the two province centres: a dark box, the owner's flag
     * and, when visible, the unit count.
     */
    protected void drawMoveUnits(Canvas canvas, Paint graphic, int iXMapPos, int iYMapPos, boolean secondSideOfMap, MoveUnits moveUnits) {
        graphic.setTextSize(oCFG.getProvinceArmyTextSize());
        graphic.setARGB(255, 10, 10, 10);

        int width = oCFG.getEmpireFlagWidth();
        int height = oCFG.getEmpireFlagHeight();
        // Same aspect-ratio flag width as the population overlay, but without the clamp to the
        // flag's own width.
        short w = (short) (100.0f * oCFG.getProvinceArmyHeight() / height * width / 100f + 1);

        // v: offset of the drawn copy of the map, vShift: shift of the center for provinces on both sides of the map edge
        short v = 0;
        short vShift = 0;

        // Starts from the copy being drawn; the seam case below may override it.
        if (secondSideOfMap) {
            v = worldMapWidth;
        } else {
            v = 0;
        }

        // When exactly one end is flagged getBelowZero and the other lies in the right half, a
        // width is added to one end before halving, so the badge sits on the seam. Centres 50 and
        // 1950 on a 2000 px map give (50 + 1950 + 2000) / 2 = 2000. v is then set to 0 so the
        // width is not added twice.
        if (oCFG.getProvince(moveUnits.getFromProvinceID()).getBelowZero() && !oCFG.getProvince(moveUnits.getToProvinceID()).getBelowZero()) {
            vShift = (worldMapWidth / 2 < oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX()) ? worldMapWidth : 0;
            v = (vShift > 0) ? 0 : v;
        } else if (!oCFG.getProvince(moveUnits.getFromProvinceID()).getBelowZero() && oCFG.getProvince(moveUnits.getToProvinceID()).getBelowZero()) {
            vShift = (worldMapWidth / 2 < oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX()) ? worldMapWidth : 0;
            v = (vShift > 0) ? 0 : v;
        }
        // Measured with the text size set above, and reused until the owner or the movement
        // changes.
        if (iCurrentMoveUnitsArmyWidth < 0) {
            iCurrentMoveUnitsArmyWidth = (short) graphic.measureText(moveUnits.getNumOfUnits() + "");
        }

        // Under fog of war, with no player army in either province, only the flag box is drawn and
        // the count stays hidden.
        if (!oCFG.getProvince(moveUnits.getFromProvinceID()).haveArmy(oCFG.getPlayer().getEmpireID()) && !oCFG.getProvince(moveUnits.getToProvinceID()).haveArmy(oCFG.getPlayer().getEmpireID()) && oCFG.getFogOfWarType() != 0) {
            if (!oCFG.getAnitAlias()) {
                canvas.drawRect((oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX() + vShift) / 2 - 1.0f + v + iXMapPos - (w / 2),
                        (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterY() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterY()) / 2 + iYMapPos - 1.0f - (oCFG.getProvinceArmyHeight() / 2),
                        (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX() + vShift) / 2 + 1.0f + v + iXMapPos + (w / 2),
                        (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterY() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterY()) / 2 + iYMapPos + (oCFG.getProvinceArmyHeight() - (oCFG.getProvinceArmyHeight() / 2)) + 2, graphic);
            } else {
                canvas.drawRoundRect(new RectF((oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX() + vShift) / 2 - 1.0f + v + iXMapPos - (w / 2),
                        (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterY() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterY()) / 2 + iYMapPos - 1.0f - (oCFG.getProvinceArmyHeight() / 2),
                        (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX() + vShift) / 2 + 1.0f + v + iXMapPos + (w / 2),
                        (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterY() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterY()) / 2 + iYMapPos + (oCFG.getProvinceArmyHeight() - (oCFG.getProvinceArmyHeight() / 2)) + 2), 2, 2, graphic);
            }

            // The whole flag bitmap is scaled into a box w wide and army height tall.
            canvas.drawBitmap(oCFG.getEmpire(iCurrentMoveUnitsEmpireID).getEmpireFlag(), new Rect(0, 0, oCFG.getEmpireFlagWidth(), oCFG.getEmpireFlagHeight()),
                    new Rect((int) ((oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX() + vShift) / 2 + 1.0f + v + iXMapPos - Math.floor(w / 2f)),
                            (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterY() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterY()) / 2 + 1 - (oCFG.getProvinceArmyHeight() / 2) + iYMapPos,
                            (int) ((oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX() + vShift) / 2 - 2 + v + iXMapPos + Math.ceil(w / 2f)),
                            (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterY() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterY()) / 2 + (oCFG.getProvinceArmyHeight() - (oCFG.getProvinceArmyHeight() / 2)) + iYMapPos),
                    graphic);
        } else {
            // Otherwise the box widens by the measured count width. With midpoint 500, flag width
            // 22 and count width 20, the box spans 478 to 522, the flag 480 to 499, and the count
            // starts at 501, all before the map offset is added.
            if (!oCFG.getAnitAlias()) {
                canvas.drawRect((oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX() + vShift) / 2 - (iCurrentMoveUnitsArmyWidth / 2) - 1 + v + iXMapPos - (w / 2),
                        (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterY() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterY()) / 2 + iYMapPos - 1.0f - (oCFG.getProvinceArmyHeight() / 2),
                        (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX() + vShift) / 2 + iCurrentMoveUnitsArmyWidth - (iCurrentMoveUnitsArmyWidth / 2) + 1 + v + iXMapPos + (w / 2),
                        (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterY() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterY()) / 2 + iYMapPos + (oCFG.getProvinceArmyHeight() - (oCFG.getProvinceArmyHeight() / 2)) + 2, graphic);
            } else {
                canvas.drawRoundRect(new RectF((oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX() + vShift) / 2 - (iCurrentMoveUnitsArmyWidth / 2) - 1 + v + iXMapPos - (w / 2),
                        (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterY() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterY()) / 2 + iYMapPos - 1.0f - (oCFG.getProvinceArmyHeight() / 2),
                        (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX() + vShift) / 2 + iCurrentMoveUnitsArmyWidth - (iCurrentMoveUnitsArmyWidth / 2) + 1 + v + iXMapPos + (w / 2),
                        (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterY() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterY()) / 2 + iYMapPos + (oCFG.getProvinceArmyHeight() - (oCFG.getProvinceArmyHeight() / 2)) + 2), 2, 2, graphic);
            }

            canvas.drawBitmap(oCFG.getEmpire(iCurrentMoveUnitsEmpireID).getEmpireFlag(), new Rect(0, 0, oCFG.getEmpireFlagWidth(), oCFG.getEmpireFlagHeight()),
                    new Rect((int) ((oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX() + vShift) / 2 - (iCurrentMoveUnitsArmyWidth / 2) + 1 + v + iXMapPos - Math.floor(w / 2f)),
                            (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterY() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterY()) / 2 + 1 - (oCFG.getProvinceArmyHeight() / 2) + iYMapPos,
                            (int) ((oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX() + vShift) / 2 - (iCurrentMoveUnitsArmyWidth / 2) - 2 + v + iXMapPos + Math.ceil(w / 2f)),
                            (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterY() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterY()) / 2 + (oCFG.getProvinceArmyHeight() - (oCFG.getProvinceArmyHeight() / 2)) + iYMapPos),
                    graphic);
            // The count is drawn right of the flag in RGB 236, 217, 12.
            graphic.setARGB(255, 236, 217, 12);
            canvas.drawText(moveUnits.getNumOfUnits() + "",
                    (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterX() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterX() + vShift) / 2 - (iCurrentMoveUnitsArmyWidth / 2) + v + iXMapPos + (w / 2),
                    (oCFG.getProvince(moveUnits.getFromProvinceID()).getCenterY() + oCFG.getProvince(moveUnits.getToProvinceID()).getCenterY()) / 2 + (oCFG.getProvinceArmyHeight() - (oCFG.getProvinceArmyHeight() / 2)) + iYMapPos, graphic);
        }
    }

    /**
     * Uses the same seam handling as drawMoveLine. With white set to true the line takes the
     * active empire's RGB; otherwise it is white.
     */
    protected void drawMoveUnitsLine(Canvas canvas, Paint graphic, int iXMapPos, int iYMapPos, boolean secondSideOfMap, int province1ID, int province2ID, boolean white) {
        if (white) {
            graphic.setARGB(255, oCFG.getEmpire(oCFG.getActiveEmpireID()).getR(), oCFG.getEmpire(oCFG.getActiveEmpireID()).getG(), oCFG.getEmpire(oCFG.getActiveEmpireID()).getB());
        } else {
            graphic.setARGB(255, 255, 255, 255);
        }

        int v1 = 0;
        int v2 = 0;

        if (oCFG.getProvince(province1ID).getBelowZero() && !oCFG.getProvince(province2ID).getBelowZero()) {
            if (!secondSideOfMap) {
                v1 = -iXMapPos > (worldMapWidth / 2) ? worldMapWidth : 0;

                if (oCFG.getProvince(province2ID).getCenterX() > (worldMapWidth / 2)) {
                    v2 = -iXMapPos > (worldMapWidth / 2) ? 0 : -worldMapWidth;
                } else {
                    v2 = -iXMapPos < (worldMapWidth / 2) ? 0 : -worldMapWidth;
                }
            } else {
                v1 = worldMapWidth;
                v2 = (worldMapWidth / 2 < oCFG.getProvince(province2ID).getCenterX()) ? 0 : worldMapWidth;
            }
        } else if (!oCFG.getProvince(province1ID).getBelowZero() && oCFG.getProvince(province2ID).getBelowZero()) {
            if (!secondSideOfMap) {
                v2 = -iXMapPos > (worldMapWidth / 2) ? worldMapWidth : 0;

                if (oCFG.getProvince(province1ID).getCenterX() < (worldMapWidth / 2)) {
                    v1 = -iXMapPos < (worldMapWidth / 2) ? 0 : -worldMapWidth;
                } else {
                    v1 = -iXMapPos > (worldMapWidth / 2) ? 0 : -worldMapWidth;
                }
            } else {
                v2 = worldMapWidth;
                v1 = (worldMapWidth / 2 < oCFG.getProvince(province1ID).getCenterX()) ? 0 : worldMapWidth;
            }
        } else {
            v1 = secondSideOfMap ? worldMapWidth : 0;
            v2 = secondSideOfMap ? worldMapWidth : 0;
        }

        canvas.drawLine(oCFG.getProvince(province1ID).getCenterX() + iXMapPos + oCFG.getProvince(province1ID).getXShift() + v1, oCFG.getProvince(province1ID).getCenterY() + iYMapPos + oCFG.getProvince(province1ID).getYShift(),
                oCFG.getProvince(province2ID).getCenterX() + iXMapPos + oCFG.getProvince(province2ID).getXShift() + v2, oCFG.getProvince(province2ID).getCenterY() + iYMapPos + oCFG.getProvince(province2ID).getYShift(), graphic);
    }

    protected boolean getActionMap() {
        return actionMap;
    }

    /**
     * Outside views 0 and 100 the map counts as unscaled, whatever fCurrentScale holds.
     */
    protected float getCurrentScale() {
        return (oCFG.getViewID() != 0 && oCFG.getViewID() != 100) ? fStandardScale : fCurrentScale;
    }

    protected int getDashEffectActiveID() {
        return dashEffectActiveID;
    }

    protected Path getDashPathEffect() {
        return dashPathEffect;
    }

    protected boolean getDiplomacyView() {
        return diplomacyView;
    }

    protected boolean getDirLeft() {
        return dirLeft;
    }

    protected boolean getDisableMovingTheMap() {
        return disableMovingTheMap;
    }

    protected boolean getEconomyView() {
        return economyView;
    }

    /**
     * Out-of-range IDs and a missing array both yield nullEmpire.
     */
    protected Empire getEmpire(int empireID) {
        Empire e;
        try {
            e = oEmpire[empireID];
        } catch (IndexOutOfBoundsException | NullPointerException i) {
            e = nullEmpire;
        }
        return e;
    }

    protected int getEmpireLength() {
        return oEmpireLength;
    }

    protected int getLoadedSeaRoutesMapID() {
        return loadedSeaRoutesMapID;
    }

    protected float getMaxScale() {
        return fMaxScale;
    }

    protected float getMinScale() {
        return fMinScale;
    }

    protected Bitmap getMiniMap() {
        return bMiniMap;
    }

    protected int getMiniMapHeight() {
        return miniMapHeight;
    }

    protected float getMiniMapScaleX() {
        return fMiniMapScaleX;
    }

    protected float getMiniMapScaleY() {
        return fMiniMapScaleY;
    }

    protected int getMiniMapWidth() {
        return miniMapWidth;
    }

    /**
     * Counts empires from ID 1 upward that own at least one province; ID 0 is never counted.
     */
    protected int getNumOfEmpiresInGame() {
        int numOfEmpires = 0;

        for (int e = 1; e < oEmpireLength; e++) {
            if (oCFG.getEmpire(e).getNumOfProvinces() > 0) {
                numOfEmpires++;
            }
        }

        return numOfEmpires;
    }

    protected int getPathEffect() {
        return iPathEffect;
    }

    protected int getPathEffectLength() {
        return iPathEffectLength;
    }

    protected boolean getPopulationView() {
        return populationView;
    }

    /**
     * An ID outside the array, including -1, yields a fresh Province that is not stored anywhere,
     * so changes made to it are lost.
     */
    protected Province getProvince(int id) {
        Province p;

        try {
            p = oProvince[id];
        } catch (IndexOutOfBoundsException i) {
            p = new Province();
        }

        return p;
    }

    /**
     * Returns the array itself, so callers share it with this map.
     */
    protected Province[] getProvince() {
        return oProvince;
    }

    protected boolean getProvinceAntiomation() {
        return provinceAnimation;
    }

    protected int getProvinceLength() {
        return oProvinceLength;
    }

    protected boolean getScaleMode() {
        return scaleMode;
    }

    protected boolean getScrollingTheMap() {
        return scrollingTheMap;
    }

    /**
     * Returns the province list of the sea route between two provinces, always ordered from the
     * lower ID to the higher, with the higher ID appended. The result is empty when the lower ID's
     * list has no route to the higher one. The lower ID must be in lSeaRoutesSortedID, because
     * unboxing a missing entry throws NullPointerException here.
     */
    protected List<Short> getSeaRoute(int pID1, int pID2) {
        List<Short> route = new ArrayList<>();
        int temp = pID1;
        short id;
        int routes, p2;

        // Routes are stored once per pair under the lower ID, so the IDs are swapped into
        // ascending order.
        if (pID2 < pID1) {
            temp = pID1;
            pID1 = pID2;
            pID2 = temp;
        }

        id = lSeaRoutesSortedID.get((short) pID1);

        routes = lSeaRoutes.get(id).size();

        // The first route whose second province matches ends the search.
        for (int r = 0; r < routes; r++) {
            p2 = lSeaRoutes.get(id).get(r).getProvince2();

            if (p2 == pID2) {
                route = lSeaRoutes.get(id).get(r).getRoute();
                route.add((short) lSeaRoutes.get(id).get(r).getProvince2());
                break;
            }
        }

        return route;
    }

    /**
     * Distance between two provinces: 1 for the same province, 2 for a land neighbour of pID1,
     * otherwise the stored sea route distance plus 2, and 1337 when no route is stored.
     */
    protected int getSeaRoutesDistance(int pID1, int pID2) {
        if (pID1 == pID2) {
            return 1;
        } else {
            // Only pID1's land neighbours are checked, before the IDs are swapped.
            for (int dis = 0; dis < oCFG.getProvince(pID1).getNeighboringProvincesLength(); dis++) {
                if (oCFG.getProvince(pID1).getNeighboringProvinces()[dis] == pID2) {
                    return 2;
                }
            }
        }

        int temp = pID1;
        short id;
        int routes;

        if (pID2 < pID1) {
            temp = pID1;
            pID1 = pID2;
            pID2 = temp;
        }

        try {
            // A lower ID without an entry unboxes null; that is caught here and treated as having
            // no route.
            id = lSeaRoutesSortedID.get((short) pID1);
        } catch (NullPointerException e) {
            return 1337;
        }

        routes = lSeaRoutes.get(id).size();

        for (int r = 0; r < routes; r++) {
            if (lSeaRoutes.get(id).get(r).getProvince2() == pID2) {
                return lSeaRoutes.get(id).get(r).getRouteDistance() + 2;
            }
        }

        return 1337;
    }

    protected boolean getSecondSideOfMap() {
        return secondSideOfMap;
    }

    /**
     * Returns the empire's 0-based place in name order. An ID that is not found, or an unset
     * array, gives the ID back unchanged. With sortedEmpires {3, 1, 2}, empire 3 gives 0.
     */
    protected int getSortedEmpirePos(int empireID) {
        try {
            for (int s = 0; s < oEmpireLength - 1; s++) {
                if (sortedEmpires[s] == empireID) {
                    empireID = s;
                    break;
                }
            }
        } catch (IndexOutOfBoundsException | NullPointerException i) {
        }

        return empireID;
    }

    /**
     * 1-based lookup: position 1 returns sortedEmpires[0], and a position out of range returns the
     * position itself.
     */
    protected int getSortedEmpires(int pos) {
        try {
            pos = sortedEmpires[pos - 1];
        } catch (IndexOutOfBoundsException | NullPointerException i) {
        }

        return pos;
    }

    protected Bitmap getWorldMap() {
        return worldMap;
    }

    protected int getWorldMapHeight() {
        return worldMapHeight;
    }

    protected int getWorldMapWidth() {
        return worldMapWidth;
    }

    protected int getXMapPos() {
        return iXMapPos;
    }

    protected int getXNewMapPos() {
        return iXNewMapPos;
    }

    protected int getYMapPos() {
        return iYMapPos;
    }

    protected int getYNewMapPos() {
        return iYNewMapPos;
    }

    /**
     * Builds the stamp shape for the moving-army lines. Each case draws a small figure along +X
     * from about 0 to 8 and sets the spacing between stamps; case 1, for example, spans 8 px with
     * spacing 10, leaving 2 px gaps.
     */
    protected void loadDashEffect() {
        dashPathEffect = new Path();

        switch (dashEffectActiveID) {
            case 1:
                dashPathEffect.moveTo(0, -3);
                dashPathEffect.lineTo(2, 0);
                dashPathEffect.lineTo(0, 3);
                dashPathEffect.lineTo(6, 3);
                dashPathEffect.lineTo(8, 0);
                dashPathEffect.lineTo(6, -3);
                iPathEffectLength = 10;
                break;
            case 2:
                dashPathEffect.moveTo(0, 0);
                dashPathEffect.lineTo(3, 0);
                dashPathEffect.lineTo(3, -3);
                dashPathEffect.lineTo(5, 0);
                dashPathEffect.lineTo(8, 0);
                dashPathEffect.lineTo(8, 1);
                dashPathEffect.lineTo(6, 1);
                dashPathEffect.lineTo(3, 3);
                dashPathEffect.lineTo(3, 1);
                dashPathEffect.lineTo(0, 1);
                iPathEffectLength = 8;
                break;
            case 3:
                dashPathEffect.moveTo(0, 0);
                dashPathEffect.lineTo(3, -2);
                dashPathEffect.lineTo(6, 0);
                dashPathEffect.lineTo(3, 2);
                iPathEffectLength = 8;
                break;
            case 4:
                dashPathEffect.moveTo(0, -1);
                dashPathEffect.lineTo(8, -1);
                dashPathEffect.lineTo(8, 2);
                dashPathEffect.lineTo(0, 2);
                iPathEffectLength = 12;
                break;
            case 5:
                dashPathEffect.moveTo(1, -1);
                dashPathEffect.lineTo(0, 0);
                dashPathEffect.lineTo(1, 1);
                dashPathEffect.lineTo(6, 1);
                dashPathEffect.lineTo(7, 0);
                dashPathEffect.lineTo(6, -1);
                iPathEffectLength = 10;
                break;
            case 6:
                dashPathEffect.moveTo(0, 0);
                dashPathEffect.lineTo(3, 0);
                dashPathEffect.lineTo(2, -3);
                dashPathEffect.lineTo(4, -3);
                dashPathEffect.lineTo(6, 0);
                dashPathEffect.lineTo(8, 0);
                dashPathEffect.lineTo(8, 1);
                dashPathEffect.lineTo(6, 1);
                dashPathEffect.lineTo(4, 4);
                dashPathEffect.lineTo(2, 4);
                dashPathEffect.lineTo(3, 1);
                dashPathEffect.lineTo(0, 1);
                iPathEffectLength = 8;
                break;
            // Circle stamps with radius 4, 3 and 2, centred on their radius so each starts at X 0,
            // with spacing 12, 10 and 8.
            case 7:
                dashPathEffect.addCircle(4, 0, 4, Path.Direction.CCW);
                iPathEffectLength = 12;
                break;
            case 8:
                dashPathEffect.addCircle(3, 0, 3, Path.Direction.CCW);
                iPathEffectLength = 10;
                break;
            case 9:
                dashPathEffect.addCircle(2, 0, 2, Path.Direction.CCW);
                iPathEffectLength = 8;
                break;
            // A 1 px square every 5 px gives a dotted line.
            case 10:
                dashPathEffect.moveTo(0, 0);
                dashPathEffect.lineTo(0, 1);
                dashPathEffect.lineTo(1, 1);
                dashPathEffect.lineTo(1, 0);
                iPathEffectLength = 5;
                break;
            // Used for ID 0 and for any ID without a case.
            default:
                dashPathEffect.moveTo(3, 0);
                dashPathEffect.lineTo(0, -2);
                dashPathEffect.lineTo(2, -4);
                dashPathEffect.lineTo(8, 0);
                dashPathEffect.lineTo(2, 4);
                dashPathEffect.lineTo(0, 2);
                iPathEffectLength = 10;
        }
    }

    /**
     * Removes the highlight from the active province's neighbours, leaves choose mode and, in
     * diplomacy view, resets the game menu's province view. The bounds check keeps -1 or an
     * out-of-range ID away from the array.
     */
    protected void resetActivedProvincesINFO() {
        if (oCFG.getActiveProvinceID() >= 0 && oCFG.getActiveProvinceID() < oProvinceLength) {
            updateHighlightByLand(oCFG.getActiveProvinceID(), false);
        }

        if (oCFG.getChooseProvinceMode()) {
            oCFG.setChooseProvinceMode(false);
            oCFG.setChoseProvinceID(-1);

            if (diplomacyView) {
                oCFG.getMM().getGameMenu().setPActiveViewID(0);
                oCFG.getMM().getGameMenu().updateProvinceMenu();
            }
        }

        oCFG.setRedraw(true);
    }

    /**
     * Clears the extra movement and asks for a redraw.
     */
    protected void resetCurrentMoveUnits() {
        currentMoveUnits.setMoveUnits(-1, -1, 0);
        resetCurrentMoveUnits = false;
        oCFG.setRedraw(true);
    }

    /**
     * Returns to defaults for a new game; the second-side flag is recomputed for scale 1 and the
     * current offset.
     */
    protected void resetGameData() {
        fCurrentScale = fStandardScale;
        updateSecondSideOfMap();
        economyView = false;
        populationView = false;
        diplomacyView = false;
        disableMovingTheMap = false;
        restore = false;
        currentMoveUnits.setMoveUnits(-1, -1, 0);
        iCurrentMoveUnitsEmpireID = 0;
        iCurrentMoveUnitsArmyWidth = -1;
        oCFG.setChooseProvinceMode(false);
        oCFG.setChoseProvinceID(-1);
        resetScaleAnimation();
    }

    /**
     * Deactivates the active province and clears its neighbours' highlights before another
     * province becomes active.
     */
    protected void resetLastActiveProvince() {
        if (oCFG.getActiveProvinceID() >= 0 && oCFG.getActiveProvinceID() < oProvinceLength) {
            oProvince[oCFG.getActiveProvinceID()].setActive(false);
            updateHighlightByLand(oCFG.getActiveProvinceID(), false);
        }
    }

    /**
     * Ends a pinch. fStartScale = -1 makes the next pinch record fresh start values.
     */
    protected void resetScaleInfo() {
        resetStartScalePosition();
        scaleMode = false;
        fStartScale = -1;
        resetScrollInfo();
    }

    /**
     * Both samples end as -1, because setHover2 copies the values just cleared.
     */
    protected void resetScrollInfo() {
        setHover(-1, -1);
        setHover2();
    }

    protected void resetStartScalePosition() {
        fYStartScale2 = -1;
        fYStartScale = -1;
    }

    protected void setActionMap(boolean actionMap) {
        this.actionMap = actionMap;
    }

    protected void setActiveProvinceID(int provinceID) {
        oCFG.setActiveProvinceID(provinceID);
        getProvince(provinceID).setActive(true);
    }

    /**
     * A null argument clears the extra movement only at update()'s next chance. Otherwise the
     * movement is copied into the one reused object, its owner is stored, and the count width will
     * be measured again.
     */
    protected void setCurrentMoveUnits(MoveUnits armyMovements, int uEmpireID) {
        if (armyMovements == null) {
            resetCurrentMoveUnits = true;
        } else {
            currentMoveUnits.setMoveUnits(armyMovements.getFromProvinceID(), armyMovements.getToProvinceID(), armyMovements.getNumOfUnits());
            iCurrentMoveUnitsEmpireID = (short) uEmpireID;
            iCurrentMoveUnitsArmyWidth = -1;
            resetCurrentMoveUnits = false;
            oCFG.setRedraw(true);
        }
    }

    /**
     * Clamps into the allowed range and stores the result as pending; for example, 5 with a
     * maximum of 4 becomes 4. update() applies it on the next frame.
     */
    protected void setCurrentScale(float scale) {
        if (scale > fMaxScale) {
            fNewScale = fMaxScale;
        } else if (scale < fMinScale) {
            fNewScale = fMinScale;
        } else {
            fNewScale = scale;
        }
    }

    protected void setDashPathEffectActiveID(int dashEffectActiveID) {
        this.dashEffectActiveID = (byte) dashEffectActiveID;
    }

    protected void setDiplomacyView(boolean diplomacyView) {
        this.diplomacyView = diplomacyView;
    }

    /**
     * Resetting the timer makes the background scroll wait the full 85 ms again after a direction
     * change.
     */
    protected void setDirLeft(boolean dirLeft) {
        this.dirLeft = dirLeft;
        updateTime = 0;
    }

    protected void setDisableMovingTheMap(boolean disableMovingTheMap) {
        this.disableMovingTheMap = disableMovingTheMap;
    }

    protected void setEconomyView(boolean economyView) {
        this.economyView = economyView;
    }

    /**
     * Stores one empire and tells it its ID. An ID out of range or an unset array is ignored.
     */
    protected void setEmpire(int empireID, Empire empire) {
        try {
            oEmpire[empireID] = empire;
            oEmpire[empireID].setEmpireID(empireID);
        } catch (IndexOutOfBoundsException | NullPointerException ignored) {
        }
    }

    /**
     * Copies the references into a new array, sets the length, then rebuilds the name order, which
     * needs oEmpireLength set first.
     */
    protected void setEmpire(Empire[] oEmpire) {
        this.oEmpire = new Empire[oEmpire.length];

        for (int eID = 0; eID < oEmpire.length; eID++) {
            this.oEmpire[eID] = oEmpire[eID];
        }

        oEmpireLength = (short) this.oEmpire.length;
        oCFG.getScenario().buildActiveEmpire();
        sortEmpires();
    }

    protected void setHover(float xH, float yH) {
        fXH = xH;
        fYH = yH;
    }

    protected void setHover2() {
        fX2H = fXH;
        fY2H = fYH;
    }

    protected void setMaxScale(float maxScale) {
        fMaxScale = maxScale;
    }

    protected void setMinScale(float minScale) {
        fMinScale = minScale;
    }

    protected void setMiniMap(Bitmap miniMap) {
        bMiniMap = miniMap;
        miniMapWidth = (short) bMiniMap.getWidth();
        miniMapHeight = (short) bMiniMap.getHeight();
    }

    protected void setMiniMapScaleX(float miniMapScaleX) {
        fMiniMapScaleX = miniMapScaleX;
    }

    protected void setMiniMapScaleY(float miniMapScaleY) {
        fMiniMapScaleY = miniMapScaleY;
    }

    protected void setPopulationView(boolean populationView) {
        this.populationView = populationView;
    }

    /**
     * Copies the references into a new array and records the count that every province loop uses.
     */
    protected void setProvince(Province[] oProvince) {
        this.oProvince = new Province[oProvince.length];

        for (int p = 0; p < oProvince.length; p++) {
            this.oProvince[p] = oProvince[p];
            this.oProvince[p].getProvinceID();
        }

        oProvinceLength = (short) this.oProvince.length;
    }

    protected void setProvinceAnimation(boolean provinceAnimation) {
        this.provinceAnimation = provinceAnimation;
    }

    protected void setSCeondSideOfMap(boolean secondSideOfMap) {
        this.secondSideOfMap = secondSideOfMap;
    }

    protected void setScaleMode(boolean scaleMode) {
        this.scaleMode = scaleMode;
    }

    protected void setScrollingTheMap(boolean scrollingTheMap) {
        this.scrollingTheMap = scrollingTheMap;
    }

    /**
     * Replaces the route table: sortedRoutes.get(r) is the province whose routes are
     * routes.get(r).
     */
    protected void setSeaRoutes(List<Short> sortedRoutes, List<List<SeaRoute>> routes) {
        lSeaRoutes.clear();
        lSeaRoutesSortedID.clear();
        lSeaRoutes = routes;

        int routeSize = sortedRoutes.size();

        for (int r = 0; r < routeSize; r++) {
            lSeaRoutesSortedID.put(sortedRoutes.get(r), (short) r);
        }

        // Integer division, so map IDs 5 to 9 all store 1.
        loadedSeaRoutesMapID = (byte) (oCFG.getScenario().getMapID() / 5);
    }

    /**
     * Picks a random start offset inside the map. When the map is no larger than the screen,
     * nextInt throws IllegalArgumentException and the offset is left unchanged.
     */
    protected void setStartMapPos() {
        Random rand = new Random();

        try {
            oCFG.getMap().setXNewMapPos(-rand.nextInt(oCFG.getMap().getWorldMapWidth() - oCFG.getWidth()));
            oCFG.getMap().setYNewMapPos(-rand.nextInt(oCFG.getMap().getWorldMapHeight() - oCFG.getHeight()));
        } catch (IllegalArgumentException ignored) {
        }
    }

    protected void setUpdateStartXMovePos(boolean updateStartXMovePos) {
        this.updateStartXMovePos = updateStartXMovePos;
    }

    protected void setUpdateStartYMovePos(boolean updateStartYMovePos) {
        this.updateStartYMovePos = updateStartYMovePos;
    }

    /**
     * Caches the width and height as short for the wrap and clamp arithmetic.
     */
    protected void setWorldMap(Bitmap worldMap) {
        this.worldMap = worldMap;
        worldMapWidth = (short) this.worldMap.getWidth();
        worldMapHeight = (short) this.worldMap.getHeight();
    }

    protected void setXNewMapPos(int iXNewMapPos) {
        this.iXNewMapPos = iXNewMapPos;
    }

    protected void setYNewMapPos(int iYNewMapPos) {
        this.iYNewMapPos = iYNewMapPos;
    }

    /**
     * Selection sort of empire IDs 1 to length - 1 by name: each pass picks the smallest unsorted
     * name and marks it. Names are compared character by character, a name that is a prefix of
     * another comes first, and of two equal names the later ID wins, so "Ro" sorts before "Rome".
     */
    protected void sortEmpires() {
        sortedEmpires = new byte[oEmpireLength - 1];
        boolean[] sortedID = new boolean[oEmpireLength - 1];
        int minPos = -1;

        for (int s = 0; s < oEmpireLength - 1; s++) {
            for (int e = 1; e < oEmpireLength; e++) {
                // The first unsorted ID becomes the starting candidate of each pass.
                if (minPos == -1) {
                    if (!sortedID[e - 1]) {
                        minPos = e;
                    }
                } else {
                    if (oCFG.getEmpire(e).getEmpireName().charAt(0) < oCFG.getEmpire(minPos).getEmpireName().charAt(0) && !sortedID[e - 1]) {
                        minPos = e;
                    } else if (oCFG.getEmpire(e).getEmpireName().charAt(0) == oCFG.getEmpire(minPos).getEmpireName().charAt(0) && !sortedID[e - 1]) {
                        int b = 0;

                        while (b < oCFG.getEmpire(minPos).getEmpireName().length()) {
                            if (oCFG.getEmpire(e).getEmpireName().charAt(b) < oCFG.getEmpire(minPos).getEmpireName().charAt(b)) {
                                minPos = e;
                                break;
                            } else if (oCFG.getEmpire(e).getEmpireName().charAt(b) > oCFG.getEmpire(minPos).getEmpireName().charAt(b)) {
                                break;
                            }

                            b++;

                            // Reaching the end of e's name with every character equal means e is a
                            // prefix of the candidate or equal to it, so e becomes the minimum.
                            if (b >= oCFG.getEmpire(e).getEmpireName().length()) {
                                minPos = e;
                            }
                        }
                    }
                }
            }

            // Marks the winner so later passes skip it; each pass finds one, since one fewer ID is
            // left unsorted each time.
            sortedID[minPos - 1] = true;
            sortedEmpires[s] = (byte) minPos;
            minPos = -1;
        }
    }

    /**
     * Velocities of 1 fail update()'s "greater than 1" test, so no fling step runs even if the
     * flag is set again.
     */
    protected void stopScrollingTheMap() {
        scrollingTheMap = false;
        fNewYPos = 1;
        fNewXPos = 1;
    }

    /**
     * Per-frame step, in this order: the active province blink and the deferred move reset, redraw
     * requests, the dash phase, one zoom animation step, applying the pending scale, the fling,
     * and finally updateMapPos, which turns all targets into the drawn offset.
     */
    protected void update() {
        // By precedence this means an active province, or end-turn actions with getDrawInfoID() ≤
        // 0.
        if (oCFG.getActiveProvinceID() >= 0 || oCFG.getGame().getEndTurnActions() && oCFG.getGame().getDrawInfoID() <= 0) {
            updateActiveProvince();

            // The deferred reset from setCurrentMoveUnits(null) waits until this branch runs.
            if (resetCurrentMoveUnits) {
                resetCurrentMoveUnits();
            }
        }

        // A one-shot redraw request, honoured only above 12 FPS and cleared either way.
        if (provinceAnimation) {
            if (oCFG.getNumOfFPS() > 12) {
                oCFG.setRedraw(true);
            }

            provinceAnimation = false;
        }

        try {
            if (currentMoveUnits.getFromProvinceID() >= 0 || oCFG.getEmpire(oCFG.getPlayer().getEmpireID()).getMoveUnitsLength() > 0 || oCFG.getChooseProvinceMode()
                    || oCFG.getMM().getGameMenu().getActiveSliderID() == 1) {
                // The dash phase is animated only on the plain map and with game animation on.
                if (!oCFG.getDisableGameAnimation() && !diplomacyView && !populationView && !economyView) {
                    updatePath();
                }
            }
        } catch (NullPointerException ignored) {
        }

        if (fDiffrenceScale != 0) {
            updateScale();
            oCFG.setRedraw(true);
        }

        // A pending scale is applied and consumed. The Y clamp and the second-side flag depend on
        // the visible size, so both are recomputed.
        if (fNewScale > 0) {
            fCurrentScale = fNewScale;
            fNewScale = 0;
            checkYMapPos();
            updateSecondSideOfMap();
        }
        // The fling moves the target each frame until both velocities are 1 px or less, then
        // stops.
        if (scrollingTheMap && !disableMovingTheMap) {
            if (Math.abs(fNewXPos) > 1 || Math.abs(fNewYPos) > 1) {
                if (Math.abs(fNewXPos) > 1) {
                    // The compound assignment casts to int, so a 12.5 px velocity moves the target
                    // 12 px.
                    iXNewMapPos += oCFG.getReverseXDirection() ? fNewXPos : -fNewXPos;
                    fNewXPos *= fScrollSlow;
                }

                if (Math.abs(fNewYPos) > 1) {
                    iYNewMapPos += oCFG.getReverseYDirection() ? fNewYPos : -fNewYPos;
                    fNewYPos *= fScrollSlow;
                }

                oCFG.setRedraw(true);
            } else {
                scrollingTheMap = false;
            }
        }

        updateMapPos();
    }

    /**
     * Blinks the active province: hover turns on every 1400 ms and off 700 ms after each turn-on.
     */
    protected void updateActiveProvince() {
        if (oCFG.getActiveProvinceTime() < System.currentTimeMillis() - 1400) {
            oCFG.setHoverProvince(true);
            oCFG.setActiveProvinceTime(System.currentTimeMillis());
            oCFG.setRedraw(true);
        } else if (oCFG.getActiveProvinceTime() < System.currentTimeMillis() - 700 && oCFG.getHoverProvince()) {
            oCFG.setHoverProvince(false);
            oCFG.setRedraw(true);
        }
    }

    /**
     * Scrolls the background by 1 px every 85 ms, about 12 px per second; the first call only
     * starts the timer.
     */
    protected void updateBackgroundMapAnimation() {
        if (updateTime == 0) {
            updateTime = System.currentTimeMillis();
        } else if (updateTime <= System.currentTimeMillis() - 85) {
            oCFG.getMap().setXNewMapPos(oCFG.getMap().getXMapPos() + (dirLeft ? 1 : -1));
            updateTime = System.currentTimeMillis();
            oCFG.setRedraw(true);
        }
    }

    /**
     * With neighboringID false, clears the land highlight of every neighbour. With true,
     * highlights only neighbours whose owner has a pact value of 0 with the active empire. Sea
     * neighbours of a port province are set to the flag either way.
     */
    protected void updateHighlightByLand(int provinceID, boolean neighboringID) {
        for (int i = 0; i < oProvince[provinceID].getNeighboringProvincesLength(); i++) {
            if (!neighboringID || oCFG.getEmpire(oCFG.getActiveEmpireID()).getNonAggressionPact(getProvince(oProvince[provinceID].getNeighboringProvinces()[i]).getEmpireID()) == 0) {
                oProvince[oProvince[provinceID].getNeighboringProvinces()[i]].setHighlightByLand(neighboringID);
            }
        }

        if (oProvince[provinceID].getLevelOfPort() > 0) {
            for (int s = 0; s < oProvince[provinceID].getNeighboringBySeaProvincesLength(); s++) {
                oProvince[oProvince[provinceID].getNeighboringBySeaProvinces()[s]].setHighlightBySea(neighboringID);
            }
        }
    }

    /**
     * Sets the land highlight on every destination of the empire's queued moves from fromID.
     */
    protected void updateHighlightByLandFreeMove(int empireID, int fromID, boolean active) {
        for (int i = 0; i < oCFG.getEmpire(empireID).getMoveUnitsLength(); i++) {
            if (oCFG.getEmpire(empireID).getMoveUnits(i).getFromProvinceID() == fromID) {
                getProvince(oCFG.getEmpire(empireID).getMoveUnits(i).getToProvinceID()).setHighlightByLand(active);
            }
        }
    }

    /**
     * Reloads every empire's name by its tag, then sorts again, since the order depends on the
     * names.
     */
    protected void updateLanguage() {
        for (int empireID = 0; empireID < oEmpireLength; empireID++) {
            oEmpire[empireID].setEmpireName(oCFG.getScenario().getEmpireName(oEmpire[empireID].getEmpireTag()));
        }

        sortEmpires();
    }

    /**
     * Turns the targets into drawn offsets. X wraps by one width: with width 2000, a target of
     * -2300 gives -300 and 150 gives -1850, and checkXPosOfMap folds larger overshoots. Y is
     * clamped at the top and bottom. Any wrap or clamp asks the next drag to re-anchor.
     */
    protected void updateMapPos() {
        if (iXMapPos != iXNewMapPos) {
            // The target keeps its raw value here, so the same wrap is recomputed each frame until
            // a drag re-anchors from iXMapPos.
            if (Math.abs(iXNewMapPos) > worldMapWidth) {
                iXMapPos = worldMapWidth + iXNewMapPos;
                updateStartXMovePos = true;
            } else if (iXNewMapPos > 0) {
                iXMapPos = -worldMapWidth + iXNewMapPos;
                updateStartXMovePos = true;
            } else {
                iXMapPos = iXNewMapPos;
            }

            checkXPosOfMap();
            updateSecondSideOfMap();
        }

        if (iYMapPos != iYNewMapPos) {
            if (iYNewMapPos > getMinYMapPos()) {
                iYMapPos = getMinYMapPos();
                updateStartYMovePos = true;
            } else if ((-iYNewMapPos + (oCFG.getHeight() / getCurrentScale())) > (worldMapHeight + ((oCFG.getViewID() != 0 && oCFG.getViewID() != 100) ? 0 : (getMiniMapHeight() / getCurrentScale())))) {
                iYMapPos = -(int) (worldMapHeight - (oCFG.getHeight() / getCurrentScale()) + ((oCFG.getViewID() == 0 || oCFG.getViewID() == 100) ? (getMiniMapHeight() / getCurrentScale()) : 0));
                updateStartYMovePos = true;
            } else {
                iYMapPos = iYNewMapPos;
            }

            checkYPosOfMap();
        }
    }

    /**
     * Steps the dash phase down every 75 ms and wraps it after minus the length. With length 10 it
     * cycles through 0 to -10, eleven values, taking about 825 ms per cycle.
     */
    protected void updatePath() {
        if (iPathEffectTime == 0) {
            iPathEffectTime = System.currentTimeMillis();
        } else if (iPathEffectTime < System.currentTimeMillis() - 75) {
            iPathEffectTime = System.currentTimeMillis();
            iPathEffect--;

            // -(length + 1) is reached right after -length, so 0 and -length are both used before
            // the wrap.
            if (iPathEffect == -(iPathEffectLength + 1)) {
                iPathEffect = 0;
            }

            oCFG.setRedraw(true);
        }
    }

    /**
     * True when the visible right edge reaches the map width: offset -1500, a 1000 px screen and
     * scale 2 give 1500 + 500 = 2000, which meets a 2000 px map.
     */
    protected void updateSecondSideOfMap() {
        secondSideOfMap = -iXMapPos + (oCFG.getWidth() / getCurrentScale()) >= worldMapWidth;
    }
}

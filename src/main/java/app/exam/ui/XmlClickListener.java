/*
 * Serves two jobs chosen by mode and shares four fields whose meaning depends on the constructor
 * used. After the five-argument constructor, mode 0 or 1 selects operator 1 (add toggle) or 2
 * (subtract toggle). It updates the static and Setup operator values, checks one toggle and clears
 * the others, enables both range buttons, refreshes labels, gives feedback and animates the tapped
 * toggle. After the two-argument constructor, clicks reach the default branch. It finds a public
 * method with the stored name and one View parameter on the view's context chain, caches it and
 * calls it by reflection.
 */
package app.exam.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ToggleButton;

import com.weldazo.mathflashcards.R;
import com.weldazo.mathflashcards.Setup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

    public final class XmlClickListener implements View.OnClickListener {
        public final int mode;

        public final View v;
        //Second range button, or the onClick method name
        public final Object methodName;
        //Setup screen, or the resolved target context
        public Context context;
        //Vibrator, or the resolved onClick method
        public Object method;

        /**
         * The parameters go into fields named for the reflective role: setup into context,
         * buttonSubtract into v, buttonMultiply into methodName and vibrator into method; modes 0
         * and 1 cast them back.
         */
        public XmlClickListener(Setup setup, Button buttonSubtract,
                Button buttonMultiply, Vibrator vibrator, int mode) {
            this.mode = mode;
            this.context = setup;
            this.v = buttonSubtract;
            this.methodName = buttonMultiply;
            this.method = vibrator;
        }

        @Override
        public void onClick(View view) {
            switch (mode) {
                case 0:
                    //Update selected operator
                    FlashcardSettingsActivity.mode = 1;
                    ((Setup) context).operator = 1;
                    
                    //Set add toggle to checked
                    ((Setup) context).addToggle.setChecked(true);
                    ((Setup) context).subtractToggle.setChecked(false);
                    ((Setup) context).multiplyToggle.setChecked(false);
                    ((Setup) context).divideToggle.setChecked(false);
                    
                    //Set operator selection buttons
                    ((Setup) context).addSubRadio.setChecked(false);
                    ((Setup) context).multDivRadio.setChecked(false);
                    
                    //Make range editor buttons usable
                    ((Button) v).setEnabled(true);
                    ((Button) methodName).setEnabled(true);
                    
                    ((Setup) context).refreshRangeLabels();
                    
                    //updateTimerFromRanges if flashcard count set to All
                    if (((Setup) context).cardCount == 4) {
                        ((Setup) context).updateTimerFromRanges();
                    }
                    
                    //Use haptic feedback if enabled
                    if (((Setup) context).hapticEnabled) {
                        // In this form method holds the vibrator and is null when none was given.
                        if (method != null) {
                            ((Vibrator) method).vibrate(((Setup) context).vibratePattern, -1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (((Setup) context).soundsOn) {
                        // Full volume, priority 0, no loop, normal rate.
                        Setup.soundPool.play(((Setup) context).soundFlip, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    
                    ToggleButton addToggle = (ToggleButton) ((Setup) context).findViewById(R.id.buttonAdd);
                    // The animation is loaded from resources on each click and started on the add
                    // toggle's view.
                    Animation addExpand = AnimationUtils.loadAnimation((Setup) context, R.anim.touch_card);
                    addToggle.startAnimation(addExpand);
                    break;
                case 1:
                    //Update selected operator
                    FlashcardSettingsActivity.mode = 2;
                    ((Setup) context).operator = 2;
                    
                    //Set subtract toggle to checked
                    ((Setup) context).subtractToggle.setChecked(true);
                    ((Setup) context).addToggle.setChecked(false);
                    ((Setup) context).multiplyToggle.setChecked(false);
                    ((Setup) context).divideToggle.setChecked(false);
                    
                    //Set operator selection buttons
                    ((Setup) context).addSubRadio.setChecked(false);
                    ((Setup) context).multDivRadio.setChecked(false);
                    
                    //Make range editor buttons usable
                    ((Button) v).setEnabled(true);
                    ((Button) methodName).setEnabled(true);
                    
                    ((Setup) context).refreshRangeLabels();
                    
                    //updateTimerFromRanges if flashcard count set to All
                    if (((Setup) context).cardCount == 4) {
                        ((Setup) context).updateTimerFromRanges();
                    }
                    
                    //Use haptic feedback if enabled
                    if (((Setup) context).hapticEnabled) {
                        if (method != null) {
                            ((Vibrator) method).vibrate(((Setup) context).vibratePattern, -1); //Vibrate pattern
                        }
                    }
                    
                    //Play click sound effect if enabled
                    if (((Setup) context).soundsOn) {
                        Setup.soundPool.play(((Setup) context).soundFlip, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    
                    ToggleButton subtractToggle = (ToggleButton) ((Setup) context).findViewById(R.id.buttonSubtract);
                    Animation subtractExpand = AnimationUtils.loadAnimation((Setup) context, R.anim.touch_card);
                    subtractToggle.startAnimation(subtractExpand);
                    break;
                default:
                    // Resolution runs only on the first click; afterwards method and context hold
                    // the cached result. The two-argument constructor leaves both null.
                    if (method == null) {
                        // Starts from the view's own context, which may wrap the activity.
                        Context resolvePotentialContext = v.getContext();
    
                        while (resolvePotentialContext != null) {
                            try {
                                // Restricted contexts are skipped and the search moves on to their
                                // base context.
                                if (!resolvePotentialContext.isRestricted()) {
                                    // getMethod finds only public methods, including inherited
                                    // ones, with exactly one View parameter; a missing method
                                    // throws NoSuchMethodException.
                                    final Method resolved =
                                            resolvePotentialContext.getClass().getMethod((String) methodName, View.class);
                                    if (resolved != null) {
                                        method = resolved;
                                        // The context where the method was found becomes the
                                        // receiver for invoke.
                                        context = resolvePotentialContext;
                                        break;
                                    }
                                }
                            } catch (NoSuchMethodException e) {
                                // Failed to find method, keep searching up the hierarchy.
                            }
    
                            // Example: for a view inflated with a ContextThemeWrapper around an
                            // Activity, the lookup fails on the wrapper, getBaseContext yields the
                            // Activity, and a matching public method there is found and cached.
                            if (resolvePotentialContext instanceof ContextWrapper) {
                                resolvePotentialContext =
                                        ((ContextWrapper) resolvePotentialContext).getBaseContext();
                            } else {
                                // Can't search up the hierarchy, null out and fail.
                                resolvePotentialContext = null;
                            }
                        }
    
                        // Reached when the chain ended without a match.
                        if (method == null) {
                            // Report the id using the provided context in case it can be resolved
                            int id = v.getId();
                            // A view with NO_ID gets no id text; otherwise its resource entry name
                            // is added to the message.
                            final String idText = id == View.NO_ID ? "" : " with id '"
                                    + v.getContext().getResources().getResourceEntryName(id) + "'";
                            throw new IllegalStateException("Could not find method "
                                    + methodName
                                    + "(View) in a parent or ancestor Context for android:onClick "
                                    + "attribute defined on view " + v.getClass() + idText);
                        }
                    }
    
                    // invoke calls the cached method on the cached context with the clicked view
                    // as its single argument.
                    try {
                        ((Method) method).invoke(context, view);
                    } catch (IllegalAccessException e) {
                        // Thrown when the method is not accessible from here; the original
                        // exception is kept as the cause.
                        throw new IllegalStateException(
                                "Could not execute non-public method for android:onClick", e);
                    } catch (InvocationTargetException e) {
                        // InvocationTargetException wraps whatever the handler threw; it is kept
                        // as the cause.
                        throw new IllegalStateException(
                                "Could not execute method for android:onClick", e);
                    }
                    break;
            }
        }

        /**
         * Leaves context and method at null, which the default branch treats as unresolved; mode 2
         * matches no case, so every click goes to that branch.
         */
        public XmlClickListener(final View v, final String methodName) {
            mode = 2;
            this.v = v;
            this.methodName = methodName;
        }
    }

/*
 * Flattens a list of customization cards into one row descriptor per adapter position and drives a
 * RecyclerView from that list. setDisplayCards walks every card and preference and appends header,
 * slider and option rows, each tagged with a view type, option index, preference index and card
 * index. getItemViewType, onCreateViewHolder and onBindViewHolder read those descriptors to build
 * and bind the matching holder, and getObjectSpan gives each row its grid width. The lookup
 * methods map a position back to its card, preference and option, and the card-based ones need
 * setDisplayCards to have run first, since only it sets mCards.
 */
package com.cylatra.application.selector.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.cylatra.application.ContextCarrier;
import com.cylatra.application.gdpr.GDPRDetailActivity;
import com.cylatra.choices.ChoiceManager;
import com.cylatra.choices.ChoiceMap;
import com.cylatra.tools.analytics.TornadoAnalytics;
import com.cylatra.ui.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomizeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes stored in ItemDetail.itemType; onCreateViewHolder maps each code to a holder
     * class, and getObjectSpan decides from it whether the row is an option tile or a full-width
     * row.
     */
    protected static final int TYPE_TITLE = 0;
    protected static final int TYPE_ITEM = 2;
    protected static final int TYPE_ITEM_BACKGROUND = 3;
    protected static final int TYPE_ITEM_BACKGROUND_LAYER = 4;
    protected static final int TYPE_ITEM_BACKGROUND_FRAME = 5;
    protected static final int TYPE_ITEM_TEXT = 6;
    protected static final int TYPE_RATE_REVIEW = 8;

    protected static final int TYPE_POLICY = 11;
    protected static final int TYPE_BUTTON = 12;
    protected static final int TYPE_TEXTFIELD = 13;
    protected static final int TYPE_TITLE_CATEGORY = 14;

    protected static final int TYPE_SLIDER = 15;

    /**
     * Held weakly, so the adapter does not keep the RecyclerView reachable once nothing else
     * refers to it.
     */
    protected WeakReference<RecyclerView> mRecycler;

    /**
     * One entry per adapter position, in display order, so the list index is the adapter position;
     * rebuilt from scratch by setDisplayCards.
     */
    private ArrayList<ItemDetail> mItemDetails = new ArrayList<ItemDetail>();

    /**
     * Weak, so getContext and the bind code can see null after the context has been collected.
     */
    protected WeakReference<Context> mContext;
    protected ChoiceMap mChoiceMap;
    private final String mPackageName = ContextCarrier.get().getPackageName();
    /**
     * The list last passed to setDisplayCards; every ItemDetail.cardIndex indexes into it.
     */
    protected List<CustomizeCard> mCards;

    public CustomizeRecyclerAdapter(Context context, ChoiceMap choiceMap) {
        super();
        mContext = new WeakReference<>(context);
        mChoiceMap = choiceMap;
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public CustomizeRecyclerAdapter setRecycler(RecyclerView recycler) {
        mRecycler = new WeakReference<>(recycler);
        return this;
    }

    /**
     * Rebuilds all rows from the current cards; if no cards were ever set, setDisplayCards ignores
     * the null and nothing changes.
     */
    public void resetDisplayCard(){
        setDisplayCards(mCards);
    }

    public Context getContext() {
        if (mContext == null) {
            return null;
        } else {
            return mContext.get();
        }
    }


    /**
     * Describes one row. itemIndex is the option number, or -1 for header, slider, rate and policy
     * rows; preferenceIndex is -1 only on a normal card's category header; cardIndex is always the
     * card's position in mCards.
     */
    private static class ItemDetail {
        public int itemType;
        public int itemIndex;
        public int preferenceIndex;
        public int cardIndex;

        public ItemDetail(int itemType, int itemIndex, int preferenceIndex, int cardIndex) {
            this.itemType = itemType;
            this.itemIndex = itemIndex;
            this.preferenceIndex = preferenceIndex;
            this.cardIndex = cardIndex;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // An out-of-range position or null entry falls back to a plain option row rather than
        // failing.
        if (mItemDetails != null && position >= 0 && position < mItemDetails.size() && mItemDetails.get(position) != null) {
            return mItemDetails.get(position).itemType;
        } else {
            return TYPE_ITEM;
        }
    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mItemDetails.size();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type that setDisplayCards can emit has a case here; the three background variants
        // share one holder, and any other code yields null.
        switch (viewType) {
            case TYPE_TITLE:
                return HolderTitle.inflateHolder(parent);

            case TYPE_ITEM_BACKGROUND:
            case TYPE_ITEM_BACKGROUND_LAYER:
            case TYPE_ITEM_BACKGROUND_FRAME:
                return HolderItemBackground.inflateHolder(parent);

            case TYPE_ITEM:
                return HolderItem.inflateHolder(parent);

            case TYPE_ITEM_TEXT:
                return HolderItemText.inflateHolder(parent);

            case TYPE_BUTTON:
                return HolderItemButton.inflateHolder(parent);

            case TYPE_RATE_REVIEW:
                return HolderRate.inflateHolder(parent);

            case TYPE_POLICY:
                return HolderPolicyText.inflateHolder(parent);

            case TYPE_TEXTFIELD:
                return HolderItemField.inflateHolder(parent);

            case TYPE_TITLE_CATEGORY:
                return HolderTitleCategory.inflateHolder(parent);

            case TYPE_SLIDER:
                return HolderItemSlider.inflateHolder(parent);

        }
        return null;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Uses the holder's current adapter position, which is -1 when it has none, and that fails
        // the range check below so the holder is left unbound.
        int adapterPosition = holder.getAdapterPosition();
        if(mItemDetails == null || adapterPosition < 0 || adapterPosition >= mItemDetails.size() || mItemDetails.get(adapterPosition) == null){
            return;
        }
        // The instanceof checks run in order and each returns, so HolderItem, tested last, is
        // reached only by holders that matched no earlier check.
        if(holder instanceof HolderTitleCategory){
            int cardIndex = mItemDetails.get(adapterPosition).cardIndex;
            // The card index is checked against mCards so a stale row cannot read past the end of
            // the card list.
            if(cardIndex < mCards.size() && cardIndex >= 0) {
                ((HolderTitleCategory) holder).bind(mCards.get(cardIndex).getTitle());
            }
            return;
        }
        if(holder instanceof HolderRate){
            ((HolderRate) holder).bind(mContext.get());
            return;
        }
        if(holder instanceof HolderPolicyText){
            ((HolderPolicyText) holder).bind( view -> {
                // The tap is always tracked, but the privacy form opens only when the context is
                // still alive and is an Activity; otherwise nothing more happens.
                TornadoAnalytics.trackGDPRMoreDetailsFromOptions();
                if (mContext != null && mContext.get() != null) {
                    if (mContext.get() instanceof Activity) {
                        UserMessagingPlatform.showPrivacyOptionsForm((Activity)mContext.get(),
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    public void onConsentFormDismissed(@Nullable FormError formError) {
                                        // A null error means the form closed normally, so no
                                        // further screen is shown.
                                        if (formError != null) {
                                            // The privacy options form failed; show the in-app details screen instead.
                                            mContext.get().startActivity(new Intent(mContext.get(), GDPRDetailActivity.class));
                                        }
                                    }
                                });
                    }
                }
            });
            return;
        }
        // Title rows carry the preference index of the preference they head, so this resolves to
        // that preference's title and fineprint.
        if(holder instanceof HolderTitle){
            ((HolderTitle) holder).bind(getPreferenceFromAdapterPosition(adapterPosition).getTitle(),
                    getPreferenceFromAdapterPosition(adapterPosition).getFineprint()
            );
            return;
        }
        if(holder instanceof HolderItemField){
            ((HolderItemField) holder).bind(this);
            return;
        }
        if(holder instanceof HolderItemText){
            ((HolderItemText) holder).bind(this);
            return;
        }
        if(holder instanceof HolderItemButton){
            ((HolderItemButton) holder).bind(this);
            return;
        }

        if(holder instanceof HolderItemSlider){
            ((HolderItemSlider) holder).bind(this);
            return;
        }
        if(holder instanceof HolderItem){
            ((HolderItem) holder).bind(this);
        }
    }

    /**
     * Option tiles take one span and every other row takes three; with a span count of three, that
     * puts three tiles on each line under a full-width header.
     */
    public int getObjectSpan(int position) {
        int itemtype = TYPE_ITEM;
        if (mItemDetails != null && position >= 0 && position < mItemDetails.size() && mItemDetails.get(position) != null) {
            itemtype = mItemDetails.get(position).itemType;
        }
        switch (itemtype) {
            case TYPE_ITEM:
            case TYPE_ITEM_TEXT:
            case TYPE_ITEM_BACKGROUND:
            case TYPE_ITEM_BACKGROUND_LAYER:
            case TYPE_ITEM_BACKGROUND_FRAME:
            case TYPE_BUTTON:
                return 1;

            default:
                return 3;
        }
    }

    /**
     * A null list is ignored and the previous rows stay in place; otherwise the given list is kept
     * as mCards.
     */
    public void setDisplayCards(List<CustomizeCard> customizeCards){
        if(customizeCards == null){
            return;
        }
        mCards = customizeCards;

        // Cleared first, so each call produces a complete new row list instead of appending to the
        // old one.
        mItemDetails.clear();

        for(int j = 0; j < mCards.size(); j++) {
            List<CustomizeCardPreference> preferences = null;

            String title = null;
            try {
                // The descriptor is compared with the localized options_done text to recognise the
                // final card, which gets a different row layout.
                title = mCards.get(j).getDescriptor();
            }catch (ArrayIndexOutOfBoundsException ex){
                ex.printStackTrace();
            }
            boolean done = false;
            if(ContextCarrier.get().getString(R.string.options_done).equals(title)){
                done = true;
            }

            // The final card gets no header here; the loop below adds one for each of its
            // preferences.
            if(!done) {
                mItemDetails.add(new ItemDetail(TYPE_TITLE_CATEGORY, -1, -1, j));
            }

            try{
                preferences = mCards.get(j).getPreferences();
            }catch (ArrayIndexOutOfBoundsException ex){
                ex.printStackTrace();
            }
            for (int k = 0; k < preferences.size(); k++) {
                CustomizeCardPreference preference = preferences.get(k);

                // Each preference of the final card yields four fixed rows, namely category
                // header, title, rate and policy, and continue skips the option rows; a final card
                // with one preference gives exactly four rows.
                if(ContextCarrier.get().getString(R.string.options_done).equals(title)){
                    mItemDetails.add(new ItemDetail( TYPE_TITLE_CATEGORY, -1, k, j));
                    mItemDetails.add(new ItemDetail( TYPE_TITLE, -1, k, j));
                    mItemDetails.add(new ItemDetail( TYPE_RATE_REVIEW, -1, k, j));
                    mItemDetails.add(new ItemDetail( TYPE_POLICY, -1, k, j));

                    continue;
                }

                String prefName = preference.getPreference();

                // Every other preference gets a title row first, then one slider row if its name
                // is in the list below.
                mItemDetails.add(new ItemDetail(TYPE_TITLE,-1,k, j));

                switch (prefName){
                    case "clock_size_v4":
                    case "element_size_v4":
                    case "element_size_delta_v4":
                    case "emoji_speed_v4":
                    case "element_speed_v4":
                    case "element_number_v4":
                    case "decoration_speed_v4":
                    case "emoji_size_v4":
                    case "emoji_number_v4":
                    case "magictouch_volume_v4":
                    case "yourname_size_v4":
                        mItemDetails.add(new ItemDetail(TYPE_SLIDER,-1,k, j));
                        break;
                    default:
                        break;
                }

                // The option count comes from the default choice map, not mChoiceMap. For example,
                // background_style_v3 with four options adds a title row and then four background
                // rows with itemIndex 0 to 3, while slider names add nothing here, so
                // clock_size_v4 ends up with only its title and slider rows.
                for (int m = 0; m < ChoiceManager.getDefaultChoiceMap().getMaxOptions(prefName); m++) {
                    switch (prefName){
                        case "background_style_v3":
                            mItemDetails.add(new ItemDetail(TYPE_ITEM_BACKGROUND, m, k, j));
                            break;
                        case "background_add_v3":
                            mItemDetails.add(new ItemDetail( TYPE_BUTTON, m, k, j));
                            break;
                        case "background_layers_v3":
                            mItemDetails.add(new ItemDetail( TYPE_ITEM_BACKGROUND_LAYER, m, k, j));
                            break;
                        case "magictouch_sound_v3":
                        case "background_shuffle_v3":
                        case "background_parallax_v3":
                        case "yourname_typeface_v3":
                            mItemDetails.add(new ItemDetail( TYPE_ITEM_TEXT, m, k, j));
                            break;

                        case "background_frame_v3":
                            mItemDetails.add(new ItemDetail( TYPE_ITEM_BACKGROUND_FRAME, m, k, j));
                            break;

                        case "yourname_text_v3":
                        case "emoji_items_v3":
                            mItemDetails.add(new ItemDetail( TYPE_TEXTFIELD, m, k, j));
                            break;

                        case "clock_size_v4":
                        case "element_size_delta_v4":
                        case "emoji_speed_v4":
                        case "element_speed_v4":
                        case "element_number_v4":
                        case "decoration_speed_v4":
                        case "emoji_size_v4":
                        case "emoji_number_v4":
                        case "element_size_v4":
                        case "magictouch_volume_v4":
                        case "yourname_size_v4":
                            break;

                        default:
                            mItemDetails.add(new ItemDetail( TYPE_ITEM, m, k, j));
                            break;
                    }
                }
            }

        }


        // The whole list was rebuilt, so a full data-set change is signalled rather than
        // item-level updates.
        notifyDataSetChanged();
    }

    /**
     * An invalid card index falls back to the first card, so a bad position returns card 0 instead
     * of throwing.
     */
    public CustomizeCard getCardFromAdapterPosition(int index){
        int cardIndex = getCardIndexFromAdapterPosition(index);
        if(cardIndex < 0 || cardIndex >= mCards.size()){
            cardIndex = 0;
        }
        return mCards.get(cardIndex);
    }

    /**
     * Combines the row's card and preference indexes; an out-of-range position resolves to card 0,
     * preference 0.
     */
    public CustomizeCardPreference getPreferenceFromAdapterPosition(int index){
        return getCardFromAdapterPosition(index).getPreference(getPreferenceIndexFromAdapterPosition(index));
    }

    /**
     * Returns 0 for an invalid position, which cannot be told apart from a genuine first card.
     */
    public int getCardIndexFromAdapterPosition(int index){
        if (index >= 0 && index < mItemDetails.size() && mItemDetails.get(index) != null) {
            return mItemDetails.get(index).cardIndex;
        } else {
            return 0;
        }
    }

    /**
     * Returns the row's preference index, -1 on a normal category header, and 0 for an invalid
     * position.
     */
    public int getPreferenceIndexFromAdapterPosition(int index){
        if (index >= 0 && index < mItemDetails.size() && mItemDetails.get(index) != null) {
            return mItemDetails.get(index).preferenceIndex;
        } else {
            return 0;
        }
    }

    /**
     * Returns the option number within the preference; header, slider, rate and policy rows give
     * -1, and an invalid position gives 0.
     */
    public int getGroupIndexFromAdapterPosition(int index){
        if (index >= 0 && index < mItemDetails.size() && mItemDetails.get(index) != null) {
            return mItemDetails.get(index).itemIndex;
        } else {
            return 0;
        }
    }

    /**
     * Returns the first row carrying card index i, which is that card's category header, or 0 when
     * no row matches.
     */
    public int getFirstPositionOfCategory(int i){
        for(int j = 0; j < mItemDetails.size(); j++){
            try {
                if (mItemDetails.get(j).cardIndex == i) {
                    return j;
                }
            }catch (ArrayIndexOutOfBoundsException aioobe){
                aioobe.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Two passes: find the first card and preference whose name matches, then collect the
     * positions of that preference's option rows, skipping rows with itemIndex -1.
     */
    public List<Integer> getAllIndexesForCategory(String preference) {
        List<Integer> indexes = new ArrayList<>();

        int card_index = -1;
        int pref_index = -1;

        for (int j = 0; j < mCards.size(); j++) {
            try {
                CustomizeCard card = mCards.get(j);
                for (int k = 0; k < card.getPreferences().size(); k++) {
                    CustomizeCardPreference pref = card.getPreference(k);
                    if (pref != null && pref.getPreference() != null && pref.getPreference().equals(preference)) {
                        card_index = j;
                        pref_index = k;
                        break;
                    }
                }
                // The break above only leaves the preference loop, so this second check stops the
                // card loop at the first match.
                if(card_index != -1){
                    break;
                }
            }catch (ArrayIndexOutOfBoundsException ex){
                ex.printStackTrace();
            }
        }

        // If no preference matched, card_index stays -1; no row has that card index, so the result
        // is an empty list.
        for (int j = 0; j < mItemDetails.size(); j++) {
            try {
                ItemDetail detail = mItemDetails.get(j);
                if (detail.cardIndex == card_index && detail.preferenceIndex == pref_index && detail.itemIndex != -1) {
                    indexes.add(j);
                }
            }catch (ArrayIndexOutOfBoundsException ex){
                ex.printStackTrace();
            }
        }

        return indexes;
    }

    /**
     * Finds the card by identity, not equals, and returns its first row position plus pos; for
     * example, a card whose rows start at 10 with pos 3 gives 13.
     */
    public int getAdapterPositionFor(CustomizeCard card, int pos) {
        int index = -1;

        for (int j = 0; j < mCards.size(); j++) {
            try {
                if (mCards.get(j) == card) {
                    index = j;
                    break;
                }
            }catch(ArrayIndexOutOfBoundsException ex){
                ex.printStackTrace();
            }
        }
        // The result is not bounded by the card's row count, and a card not in mCards leaves index
        // at -1, matches no row and falls through to 0.
        for(int k = 0; k < mItemDetails.size(); k++){
            try {
                ItemDetail detail = mItemDetails.get(k);
                if (detail.cardIndex == index) {
                    return k + pos;
                }
            }catch (ArrayIndexOutOfBoundsException ex){
                ex.printStackTrace();
            }
        }
        return 0;
    }
}

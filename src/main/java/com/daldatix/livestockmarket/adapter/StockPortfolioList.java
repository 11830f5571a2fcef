/*
 * Shows a portfolio of trade rows, each a string map, in a swipeable list and keeps the hosting
 * Activity's summary views in step with it. summarise walks every row to total the invested
 * amount, the market value and the net profit or loss, and writes them into TextViews it finds on
 * the Activity. So mContext must be an Activity whose layout holds ttl_Pur_Val, Curr_mkt_val and
 * plttl. onBindViewHolder fills and colours each row as a gain or loss, and a tap opens Portfolio
 * for a result. A swipe reveals a delete button that removes the row from the database and from
 * objects, re-runs summarise and switches between the empty and list layouts.
 */
package com.daldatix.livestockmarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.activity.Portfolio;
import com.daldatix.livestockmarket.databases.DataBaseCureency;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class StockPortfolioList extends RecyclerSwipeAdapter<StockPortfolioList.SimpleViewHolder> {
    private Context mContext;
    private ArrayList<HashMap<String, String>> objects;
    /**
     * Boxed running totals, null until the constructor calls summarise. summarise zeroes them
     * before each pass, so a re-run after a delete does not add onto old sums.
     */
    Float totalInvested = null, currentMarketValue = null, profitLoss = null, overallPercent = null, overallProfit = null;
    /**
     * The delete handler shows one of these at a time, depending on whether any rows remain.
     */
    LinearLayout emptyLayout, listLayout;
    /**
     * Rounds half up to decimal places by going through Float.toString, so the decimal that the
     * float prints as is what gets rounded: 2.675f prints "2.675" and gives 2.68. A NaN or
     * infinite d makes the BigDecimal constructor throw NumberFormatException.
     */
    public static float round(float d, int decimal) {
        return new BigDecimal(Float.toString(d)).setScale(decimal, BigDecimal.ROUND_HALF_UP).floatValue();

    }
    /**
     * Sums of per-row loss and profit magnitudes, filled and compared in summarise to colour the
     * plttl summary.
     */
    float totalLoss = 0;
    float totalProfit = 0;

    /**
     * Keeps objects by reference, so the delete handler's removals change the caller's list too.
     * summarise runs here before any row is bound, so the Activity's summary views must already be
     * inflated when the adapter is built.
     */
    public StockPortfolioList(Context mContext, ArrayList<HashMap<String, String>> objects, LinearLayout emptyLayout, LinearLayout listLayout) {
        this.mContext = mContext;
        this.objects = objects;
        this.emptyLayout = emptyLayout;
        this.listLayout = listLayout;
        summarise();
    }

    /**
     * Works the summary out from the rows now in objects: when the adapter is built and after a
     * delete.
     */
    private void summarise() {
        totalInvested = 0f;
        currentMarketValue = 0f;
        profitLoss = 0f;
        overallPercent = 0f;
        overallProfit = 0f;
        totalLoss = 0;
        totalProfit = 0;
        // Each row must hold unit as an integer string and purchase_price and current_price as
        // decimal strings, or parsing throws. current_price has its commas stripped first, while
        // purchase_price is parsed as it stands where it goes into the totals.
        for (int k = 0; k < objects.size(); k++) {
            totalInvested += (Integer.parseInt(objects.get(k).get("unit"))) * Float.parseFloat(objects.get(k).get("purchase_price"));
            currentMarketValue += (Integer.parseInt(objects.get(k).get("unit")) * Float.parseFloat(objects.get(k).get("current_price").replace(",", "")));
            profitLoss += currentMarketValue-totalInvested;

            // The row's purchase cost minus its market value, rounded, so it is positive when the
            // price has fallen. For 10 units bought at 100 and now at 90 it is 100.
            float currentProfitLoss = round((Integer.parseInt(objects.get(k).get("unit")) * Float.parseFloat(objects.get(k).get("purchase_price")))
                    - (Float.parseFloat(objects.get(k).get("unit")) * Float.parseFloat(objects.get(k).get("current_price").replace(",", ""))), 2);
            // Drops the sign by removing the minus from the printed float, which leaves the row's
            // gain or loss as a magnitude.
            float currentStockProfitLoss = Float.parseFloat(String.valueOf(currentProfitLoss).replace("-", ""));
            // Both total labels are rewritten on every pass with the running sums, so after the
            // loop they show the full totals. With no rows the loop never runs: these labels and
            // plttl's text keep what they showed before, and only plttl's colour is set below.
            TextView ttl_Pur_Val = ((Activity) mContext).findViewById(R.id.ttl_Pur_Val);
            ttl_Pur_Val.setText("Total Invested Amt. : " + String.valueOf(round(totalInvested, 2)));
            TextView Curr_mkt_val = ((Activity) mContext).findViewById(R.id.Curr_mkt_val);
            Curr_mkt_val.setText("Current Mkt. Value : " + String.valueOf(round(currentMarketValue, 2)));
            // For a Sell row the sense is reversed: a market value at or above the sale value
            // counts as a loss, and one below it as a profit. Sold 10 at 100 and now at 90 gives
            // 900 < 1000, so 100 goes into totalProfit.
            if (objects.get(k).get("trade_type").equals("Sell")) {
                if (round(Integer.parseInt(objects.get(k).get("unit")) * Float.parseFloat(objects.get(k).get("current_price").replace(",", "")), 2)
                        >= round(Integer.parseInt(objects.get(k).get("unit")) * Float.parseFloat(objects.get(k).get("purchase_price").replace(",", "")), 2)) {
                    // overallProfit is a signed net: losses subtract and profits add. For one buy
                    // of 10 at 100 now at 90, it is -100 with overallPercent -10, shown as
                    // "Overall Loss : 100.0(10.0%)". The label follows the sign of the net; the
                    // number is its absolute value.
                    overallProfit = overallProfit - (currentStockProfitLoss);
                    // Divides by totalInvested as summed so far, so after the last row the
                    // percentage is against the whole portfolio.
                    overallPercent = overallProfit / totalInvested * 100;
                    totalLoss = totalLoss+currentStockProfitLoss;

                } else {
                    overallProfit = overallProfit + (currentStockProfitLoss);
                    overallPercent = overallProfit / totalInvested * 100;
                    totalProfit = totalProfit+currentStockProfitLoss;
                }
            } else {
                // For a Buy, meaning any trade_type other than Sell, a market value at or below
                // cost is a loss. A row whose price has not moved adds zero either way.
                if (Integer.parseInt(objects.get(k).get("unit")) * Float.parseFloat(objects.get(k).get("current_price").replace(",", ""))
                        <= Integer.parseInt(objects.get(k).get("unit")) * Float.parseFloat(objects.get(k).get("purchase_price").replace(",", ""))) {
                    overallProfit = overallProfit - (currentStockProfitLoss);
                    overallPercent = overallProfit / totalInvested * 100;
                    totalLoss = totalLoss+currentStockProfitLoss;

                } else {
                    overallProfit = overallProfit + (currentStockProfitLoss);
                    overallPercent = overallProfit / totalInvested * 100;
                    totalProfit = totalProfit+currentStockProfitLoss;
                }
            }
            ((TextView) ((Activity) mContext).findViewById(R.id.plttl)).setText((overallProfit < 0 ? "Overall Loss : " : "Overall Profit : ") + String.valueOf(round(overallProfit, 2)).replace("-", "") + "(" + String.valueOf(round(overallPercent, 2)).replace("-", "") + "%)");

        }
        // overallProfit ends as totalProfit minus totalLoss, so this colour matches the sign that
        // chose the label. Take a Buy of 10 at 100 now at 90 and a Buy of 5 at 20 now at 30:
        // totalLoss is 100 and totalProfit is 50. That gives an overallProfit of -50 over 1100
        // invested, shown as "Overall Loss : 50.0(4.55%)" in mktdown. A net of zero, including an
        // empty list, gets mktup.
        if (totalLoss > totalProfit) {
            ((TextView) ((Activity) mContext).findViewById(R.id.plttl)).setTextColor(mContext.getResources().getColor(R.color.mktdown));
        } else {
            ((TextView) ((Activity) mContext).findViewById(R.id.plttl)).setTextColor(mContext.getResources().getColor(R.color.mktup));
        }
    }

    /**
     * rowView keeps the most recently inflated row.
     */
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.portfolio_row_list, parent, false);
        return new SimpleViewHolder(rowView);
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * Every row uses the same SwipeLayout id. Both the swipe library and the lookup in
     * onBindViewHolder ask for it.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Fills a row from objects.get(position) and wires its listeners. The listeners capture
     * position, so they act on the index the row had when it was bound. The delete handler's
     * notifyItemRangeChanged rebinds the rows after a removal, which refreshes those captured
     * indexes.
     */
    @Override
    public void onBindViewHolder(final SimpleViewHolder viewHolder, final int position) {
        // The delete handler later parses this text to find the database row, so id must be an
        // integer string.
        viewHolder.idText.setText(objects.get(position).get("id"));
        viewHolder.symbolText.setText(objects.get(position).get("symbol"));
        viewHolder.currentPriceText.setText(objects.get(position).get("current_price"));
        viewHolder.unitText.setText(objects.get(position).get("unit"));
        viewHolder.investedAmountText.setText(String.valueOf(round((Integer.parseInt(objects.get(position).get("unit"))) * Float.parseFloat(objects.get(position).get("purchase_price")), 2)));
        viewHolder.purchasePriceText.setText(objects.get(position).get("purchase_price"));
        viewHolder.exgText.setText("(" + objects.get(position).get("exg") + ")");
        viewHolder.marketAmountText.setText(String.valueOf(round(Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("current_price").replace(",", "")), 2)));
        viewHolder.dateText.setText(objects.get(position).get("purchase_date"));
        viewHolder.companyText.setText(objects.get(position).get("compnay"));
        // Colours and labels follow the same Sell and Buy rules as summarise, so a row and the
        // summary agree on what counts as a loss.
        if (objects.get(position).get("trade_type").equals("Sell")) {
            viewHolder.boughtLabel.setText("Sold @");
            if (round(Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("current_price").replace(",", "")), 2)
                    >= round(Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price").replace(",", "")), 2)) {
                viewHolder.statusLayout.setBackgroundColor(mContext.getResources().getColor(R.color.mktdown));
                viewHolder.currentPriceText.setTextColor(mContext.getResources().getColor(R.color.mktdown));
                viewHolder.profitLossText.setTextColor(mContext.getResources().getColor(R.color.mktdown));
                float currentProfitLoss = round((Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price")))
                        - (Float.parseFloat(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("current_price").replace(",", ""))), 2);
                float currentStockProfitLoss1 = Float.parseFloat(String.valueOf(currentProfitLoss).replace("-", ""));
                // The percentage divides the magnitude by the invested amount. Sold 10 at 100 and
                // now at 110 gives a loss of 100, and the text reads "Loss : 100.0(10.0%)".
                viewHolder.profitLossText.setText("Loss : " + String.valueOf(round(currentStockProfitLoss1, 2)).replace("-", "") + "(" + String.valueOf(round(currentStockProfitLoss1 / (Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price"))) * 100, 2)) + "%)");
            } else {
                viewHolder.statusLayout.setBackgroundColor(mContext.getResources().getColor(R.color.mktup));
                viewHolder.currentPriceText.setTextColor(mContext.getResources().getColor(R.color.mktup));
                viewHolder.profitLossText.setTextColor(mContext.getResources().getColor(R.color.mktup));
                float currentProfitLoss = round((Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price")))
                        - (Float.parseFloat(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("current_price").replace(",", ""))), 2);
                float currentStockProfitLoss1 = Float.parseFloat(String.valueOf(currentProfitLoss).replace("-", ""));
                viewHolder.profitLossText.setText("Profit : " + String.valueOf(round(currentStockProfitLoss1, 2)).replace("-", "") + "(" + String.valueOf(round(currentStockProfitLoss1 / (Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price"))) * 100, 2)) + "%)");
            }
        } else {
            viewHolder.boughtLabel.setText("Bought @");
            if (Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("current_price").replace(",", ""))
                    <= Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price").replace(",", ""))) {
                viewHolder.statusLayout.setBackgroundColor(mContext.getResources().getColor(R.color.mktdown));
                viewHolder.currentPriceText.setTextColor(mContext.getResources().getColor(R.color.mktdown));
                viewHolder.profitLossText.setTextColor(mContext.getResources().getColor(R.color.mktdown));
                // Signed cost minus market value: positive for a loss and negative for a profit,
                // with the minus stripped only for display. Bought 10 at 100 and now at 90 gives
                // 100 and 10%, shown as "Loss : 100.0(10.0%)".
                double portfolioLoss = round((Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price")))
                        - (Float.parseFloat(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("current_price").replace(",", ""))), 2);
                double itemInvest = Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price"));
                // Only the quotient is cast to float before it is scaled by 100. The result is
                // widened to double and then narrowed again for round.
                double currentStockProfitLoss1Item = (float) (portfolioLoss / itemInvest) * 100.0F;
                viewHolder.profitLossText.setText("Loss : " + String.valueOf(round((float) portfolioLoss, 2)).replace("-", "") + "(" + String.valueOf(round((float) currentStockProfitLoss1Item, 2)).replace("-", "") + "%)");
            } else {
                viewHolder.statusLayout.setBackgroundColor(mContext.getResources().getColor(R.color.mktup));
                viewHolder.currentPriceText.setTextColor(mContext.getResources().getColor(R.color.mktup));
                viewHolder.profitLossText.setTextColor(mContext.getResources().getColor(R.color.mktup));
                double portfolioLoss = round((Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price")))
                        - (Float.parseFloat(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("current_price").replace(",", ""))), 2);
                double itemInvest = Integer.parseInt(objects.get(position).get("unit")) * Float.parseFloat(objects.get(position).get("purchase_price"));
                // For a gain both the value and the percentage are negative here. Bought 10 at 100
                // and now at 120 gives -200 and -20, displayed as "Profit : 200.0(20.0%)".
                double currentStockProfitLoss1Item = (float) (portfolioLoss / itemInvest) * 100.0F;
                viewHolder.profitLossText.setText("Profit : " + String.valueOf(round((float) portfolioLoss, 2)).replace("-", "") + "(" + String.valueOf(round((float) currentStockProfitLoss1Item, 2)).replace("-", "") + "%)");

            }
        }
        viewHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row's fields as strings: exg is wrapped in parentheses, and the map's
                // compnay key is sent as company. The result comes back to the hosting Activity's
                // onActivityResult with request code 124.
                Intent intent = new Intent(mContext, Portfolio.class);
                intent.putExtra("id", objects.get(position).get("id"));
                intent.putExtra("symbol", objects.get(position).get("symbol"));
                intent.putExtra("exg", "(" + objects.get(position).get("exg") + ")");
                intent.putExtra("company", objects.get(position).get("compnay"));
                intent.putExtra("tradetype", objects.get(position).get("trade_type"));
                intent.putExtra("unit", objects.get(position).get("unit"));
                intent.putExtra("curr_price", objects.get(position).get("current_price"));
                intent.putExtra("price", objects.get(position).get("purchase_price"));
                intent.putExtra("date", objects.get(position).get("purchase_date"));
                ((Activity) mContext).startActivityForResult(intent, 124);

            }
        });

        // PullOut slides the hidden panels in alongside the row. Dragging from the left edge shows
        // bottom_wrapper, and from the right edge bottom_wrapper1.
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, viewHolder.swipeLayout.findViewById(R.id.bottom_wrapper));
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.bottom_wrapper1));
        viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });
        // This looks up the swipeLayout again in this holder's own row, and the delete handler
        // below passes it to removeShownLayouts.
        viewHolder.swipeLayout = viewHolder.itemView.findViewById(getSwipeLayoutResourceId(position));
        viewHolder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // Once a row has fully opened, the delete button plays a 500 ms Tada animation
                // after a 100 ms delay.
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.btnDelete));
            }
        });

        // The order of steps matters. The id is read from the row, the database row is deleted and
        // the list entry removed. Only then does summarise recompute the totals from what is left,
        // before the adapter is told of the removal and the empty or list layout is shown.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataBaseCureency dataBaseCureency = new DataBaseCureency(mContext);
                // Throws NumberFormatException if the id text is not an integer.
                int deleteid = Integer.parseInt(viewHolder.idText.getText().toString().trim());
                dataBaseCureency.deletePortfolio(deleteid);
                mItemManger.removeShownLayouts(viewHolder.swipeLayout);
                objects.remove(position);
                summarise();
                notifyItemRemoved(position);
                // Rebinds the rows from position on, so their captured positions and displayed
                // data follow the shift. The second argument is an item count, and objects.size()
                // covers at least every row that moved.
                notifyItemRangeChanged(position, objects.size());
                mItemManger.closeAllItems();
                if (objects.size() == 0) {
                    listLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    listLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                Bundle bundle = new Bundle();
                bundle.putString("eventCategory", "Watchlist");
                bundle.putString("eventAction", "Delete");
                // symbolText still holds the deleted row's symbol here, because the notify calls
                // do not rebind this holder before the handler returns.
                bundle.putString("eventLabel", viewHolder.symbolText.getText().toString());
                FirebaseAnalytics.getInstance(mContext).logEvent("select_content", bundle);
                Toast.makeText(v.getContext(), "Deleted " + viewHolder.symbolText.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Hands the row to the swipe library's item manager, which tracks the open or closed state
        // of each position.
        mItemManger.bindView(viewHolder.itemView, position);
    }
    View rowView;

    /**
     * Looks up every view of a portfolio_row_list row once, when the row is inflated, and
     * onBindViewHolder then fills them for each position. swipeLayout is assigned again on each
     * bind.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        TextView idText, symbolText, currentPriceText, unitText, investedAmountText, companyText, purchasePriceText, marketAmountText, dateText, exgText, boughtLabel, profitLossText;
        LinearLayout cardLayout, statusLayout;
        ImageButton deleteButton;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipe);
            idText = itemView.findViewById(R.id.ids);
            symbolText = itemView.findViewById(R.id.symbol);
            currentPriceText = itemView.findViewById(R.id.currentprice);
            purchasePriceText = itemView.findViewById(R.id.boughtprc);
            exgText = itemView.findViewById(R.id.exg);
            marketAmountText = itemView.findViewById(R.id.mktamt);
            boughtLabel = itemView.findViewById(R.id.bought);
            profitLossText = itemView.findViewById(R.id.lstxt);
            dateText = itemView.findViewById(R.id.date);
            unitText = itemView.findViewById(R.id.qty);
            companyText = itemView.findViewById(R.id.company);
            investedAmountText = itemView.findViewById(R.id.invstdamt);
            cardLayout = itemView.findViewById(R.id.mycard);
            statusLayout = itemView.findViewById(R.id.mktstatus);
            deleteButton = itemView.findViewById(R.id.btnDelete);
        }
    }
}

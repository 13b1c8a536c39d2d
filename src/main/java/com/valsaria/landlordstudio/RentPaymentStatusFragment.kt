/*
 * Shows a landlord's online rent funds as two amounts, processing and cleared balance, beside a
 * three-node diagram. onViewCreated builds the nodes, shows zero amounts and wires the buttons.
 * onResume restarts the diagram and, if the account conditions hold, calls loadBalances. That
 * method sends an authorised GET for the balances, and its callbacks post every screen change back
 * to the UI thread. updateBalances stores each amount in processingAmount or balanceAmount before
 * calling the matching node method, which reads that field to recolour a node and rewrite its
 * text.
 */
package com.valsaria.landlordstudio

import app.landlord.ui.LandlordApp
import app.landlord.ui.AppUtils
import android.content.Intent
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.landlord.ui.SpanFormatter
import app.model.VerificationStatusHolder
import storage.PreferenceStore as PrefsStore
import java.io.IOException
import java.math.BigDecimal
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray

class RentPaymentStatusFragment : Fragment() {

    /**
     * Last amount sent with the Key "Processing"; updateProcessingNode reads it for its text, so
     * it must be set before that method runs.
     */
    var processingAmount: Double = 0.0
    /**
     * Amount from any entry whose Key is not "Processing"; if several such entries arrive, the
     * last one wins.
     */
    var balanceAmount: Double = 0.0
    /**
     * Packs red, green and blue into an opaque Int: 178, 219, 207 gives 0xFFB2DBCF. Used in place
     * of the resource color when there is nothing processing.
     */
    private val inactiveProcessingColor = Color.rgb(178, 219, 207)
    /**
     * Same packing: 143, 156, 176 gives 0xFF8F9CB0, the colour used when there is no cleared
     * balance.
     */
    private val inactiveBalanceColor = Color.rgb(143, 156, 176)

    /**
     * Runs the whole fetch again, including the switch back to the loading state.
     */
    private fun onRefreshClick(view: View) {
        loadBalances()
    }

    private fun onInfoClick(view: View) {
        // Returns quietly when the fragment is detached, since requireContext would throw there.
        if (context == null) {
            return
        }
        val dialogBuilder = AlertDialog.Builder(requireContext())

        dialogBuilder.setTitle("Online Rent Payments")
            .setMessage("\nProcessing - Payment has been made by tenant. Completion is dependent on funds being available.\n\nBalance - Funds have cleared and will be in your account within 1 - 3 days, we will automatically log this for you.")
            .setPositiveButton("Okay") { dialog, id -> onInfoDialogOkClick(dialog, id) }

        val dialog = dialogBuilder.create()
        dialog.show()
    }

    private fun onInfoDialogOkClick(dialog: DialogInterface, id: Int) {
    }

    private fun onPropertiesClick(view: View) {
        val intent = Intent(activity, PropertiesRentListActivity::class.java)
        // Started on the activity, so the result with request code 36 reaches the activity's
        // onActivityResult, not this fragment's.
        activity?.startActivityForResult(intent, 36)
    }

    /**
     * Needs a created view, since requireView throws otherwise. Content is made INVISIBLE rather
     * than GONE, so it keeps its layout space while the spinner shows.
     */
    fun loadBalances() {
        requireView().findViewById<LinearLayout>(R.id.PaymentContentView)!!.visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ErrorContentView)!!.visibility = View.GONE

        // The token is read from preferences on every call, so a refreshed token is used on the
        // next reload.
        val request: Request = Request.Builder()
            .url(ApiUtils.getApiBaseUrl(activity?.applicationInfo) + "/api/AchPayment/Customer/Balances")
            .get()
            .header("Authorization", "BEARER " + PrefsStore.get("access_token"))
            .build()

        // OkHttp runs these callbacks on a background thread, which is why each view change is
        // posted through runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(
            LandlordApp.httpClient
                .newCall(request),
            object : Callback {
                override fun onFailure(
                    call: Call,
                    e: IOException
                ) {
                    // The safe calls skip the update when the activity or view is gone by the time
                    // the request fails.
                    activity?.runOnUiThread {
                        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                        view?.findViewById<LinearLayout>(R.id.ErrorContentView)?.visibility = View.VISIBLE
                    }
                }

                override fun onResponse(
                    call: Call,
                    response: Response
                ) {
                    try {
                        if (response.isSuccessful) {
                            // JSONArray throws on a body that is not a JSON array; the catch below
                            // then shows the error view.
                            val json = response.body!!.string()
                            val balancesJson = JSONArray(json)

                            activity?.runOnUiThread {
                                updateBalances(balancesJson)
                            }
                        } else {
                            // A non-success response is closed to free its connection before the
                            // error view is shown.
                            response.close()
                            activity?.runOnUiThread {
                                view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                                view?.findViewById<LinearLayout>(R.id.ErrorContentView)?.visibility = View.VISIBLE
                            }
                        }
                    } catch (ex: Exception) {
                        activity?.runOnUiThread {
                            // Checks that the view still exists before calling requireView, which
                            // would throw once the view is destroyed.
                            if (view?.findViewById<ProgressBar>(R.id.progressBar) != null) {
                                requireView().findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.ErrorContentView)!!.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        )
    }

    private fun updateBalances(balancesJson: JSONArray) {
        // Runs on the UI thread and returns when the view is gone, so a late response changes
        // nothing.
        if (view?.findViewById<ProgressBar>(R.id.progressBar) == null) {
            return
        }
        requireView().findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.PaymentContentView)!!.visibility = View.VISIBLE

        val len = balancesJson.length()

        // An empty array leaves the content visible with the amounts last shown, which are zeros
        // on the first load.
        if (len <= 0) {
            return
        }

        // Map to update accordingly
        for (i in 0 until len) {
            // Entries are sorted only by Key. For example,
            // [{"Key":"Processing","Amount":12.5},{"Key":"Cleared","Amount":0}] sets
            // processingAmount to 12.5 and highlights node 0, then sets balanceAmount to 0.0 and
            // greys node 1.
            val json = balancesJson.getJSONObject(i)

            if (json.get("Key") == "Processing") {
                processingAmount = json.getDouble("Amount")

                // Only a strictly positive amount selects the node; zero or a negative amount gets
                // the inactive colour.
                updateProcessingNode(processingAmount > 0.0)

            } else {
                balanceAmount = json.getDouble("Amount")

                updateBalanceNode(balanceAmount > 0.0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rent_payment_status, container, false)
    }

    /**
     * Paired with resume in onResume, so the diagram is paused whenever the fragment is not in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()

        val nodeDiagram: NodeDiagramView = requireView().findViewById(R.id.nodeDiagram)!!

        nodeDiagram.pause()

    }

    override fun onResume() {
        super.onResume()

        val nodeDiagram: NodeDiagramView = requireView().findViewById(R.id.nodeDiagram)!!

        nodeDiagram.resume()

        // Balances are fetched only when online payments are enabled (a lease collects rent
        // online), the customer is verified and active (a funding source is linked).
        if (LocaleSettings.getInstance().isApproved && LocaleSettings.getInstance().verification.status === VerificationStatusHolder.OwnerStatus.Verified && LocaleSettings.getInstance().isSigned) {
            // Whenever the conditions hold, balances are fetched again on each return to the
            // foreground.
            loadBalances()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val nodeDiagram: NodeDiagramView = requireView().findViewById(R.id.nodeDiagram)!!

        // Node order matters: index 0 is changed by updateProcessingNode and index 1 by
        // updateBalanceNode, while the third node keeps these colours. The nodes sit at x = 0, 1
        // and 2 on one row.
        val nodes = listOf(
            NodeDiagramView.NodeItem(
                PointF(0f, 0f),
                resources.getColor(R.color.ct_primary_color_2),
                resources.getColor(R.color.ct_primary_color_2),
                Color.WHITE
            ),
            NodeDiagramView.NodeItem(
                PointF(1f, 0f),
                resources.getColor(R.color.header_color),
                resources.getColor(R.color.header_color),
                Color.WHITE
            ),
            NodeDiagramView.NodeItem(
                PointF(2f, 0f),
                resources.getColor(R.color.dashboard_net),
                resources.getColor(R.color.header_color),
                Color.WHITE
            )
        )

        // Gives the diagram a mutable ArrayList copy rather than the read-only list.
        nodeDiagram.nodes = ArrayList(nodes)

        // Both amounts show a formatted zero until a response arrives; the sizes 18 and 13 are
        // passed to SpanFormatter for the two parts of the text.
        requireView().findViewById<TextView>(R.id.ProcessingAmount)!!.text = SpanFormatter.formatWithSpans(
            AppUtils.formatAmount(BigDecimal.valueOf(0.0), false),
            AppUtils.getTextSize(resources, 18),
            AppUtils.getTextSize(resources, 13)
        )
        requireView().findViewById<TextView>(R.id.AmountBalance)!!.text = SpanFormatter.formatWithSpans(
            AppUtils.formatAmount(BigDecimal.valueOf(0.0), false),
            AppUtils.getTextSize(resources, 18),
            AppUtils.getTextSize(resources, 13)
        )

        requireView().findViewById<Button>(R.id.reloadButton)!!.setOnClickListener { onRefreshClick(it) }
        requireView().findViewById<ImageButton>(R.id.infoButton)!!.setOnClickListener { onInfoClick(it) }
        requireView().findViewById<Button>(R.id.UpdatePropertiesButton)!!.setOnClickListener { onPropertiesClick(it) }
    }

    /**
     * Sets the colour and the selected colour to the same value, so node 1 looks the same whether
     * it is selected or not.
     */
    fun updateBalanceNode(positive: Boolean) {
        val nodeDiagram: NodeDiagramView = requireView().findViewById(R.id.nodeDiagram)!!

        // The size check makes sure index 1 exists; with fewer nodes, only the text below is
        // updated.
        if (nodeDiagram.nodes.size >= 2) {
            val balance = nodeDiagram.nodes[1] as NodeDiagramView.NodeItem

            balance.setSelected(
                selected = positive,
            )

            balance.setColor(
                color = if (positive) {
                    resources.getColor(R.color.dashboard_net)
                } else {
                    inactiveBalanceColor
                }
            )

            balance.setSelectedColor(
                selectedColor = if (positive) {
                    resources.getColor(R.color.dashboard_net)
                } else {
                    inactiveBalanceColor
                }
            )
        }

        // The text comes from the balanceAmount field, not the flag, so that field must be current
        // when this runs.
        requireView().findViewById<TextView>(R.id.AmountBalance)!!.text = SpanFormatter.formatWithSpans(
            AppUtils.formatAmount(BigDecimal.valueOf(balanceAmount), false),
            AppUtils.getTextSize(resources, 18),
            AppUtils.getTextSize(resources, 13)
        )
    }

    fun updateProcessingNode(positive: Boolean) {
        val nodeDiagram: NodeDiagramView = requireView().findViewById(R.id.nodeDiagram)!!

        // Uses the same two-node check as the balance method, although only index 0 is read here.
        if (nodeDiagram.nodes.size >= 2) {
            val balance = nodeDiagram.nodes[0] as NodeDiagramView.NodeItem

            balance.setSelected(
                selected = positive,
            )

            balance.setColor(
                color = if (positive) {
                    resources.getColor(R.color.ct_primary_color_2)
                } else {
                    inactiveProcessingColor
                }
            )

            balance.setSelectedColor(
                selectedColor = if (positive) {
                    resources.getColor(R.color.ct_primary_color_2)
                } else {
                    inactiveProcessingColor
                }
            )
        }

        // The text is rewritten even when the diagram holds fewer than two nodes.
        requireView().findViewById<TextView>(R.id.ProcessingAmount)!!.text = SpanFormatter.formatWithSpans(
            AppUtils.formatAmount(BigDecimal.valueOf(processingAmount), false),
            AppUtils.getTextSize(resources, 18),
            AppUtils.getTextSize(resources, 13)
        )
    }
}

/*
 * Shows the signed-in user's profile as a RecyclerView list and lets the user edit it. The list
 * has a header with picture, name, mobile, email, primary address and birthday. Below it come the
 * non-primary addresses, an add-address row, a replacements toggle, offer-notification toggles and
 * a row for version, device info, logout and user deletion. Typed edits collect in profileUpdate,
 * editAddresses and newAddresses and are saved together by createUpdateCompletable, either after
 * the scheduleUpdate timer or when leaving through shouldNavigateBack. Toggles, picture upload and
 * deletes call SessionManager directly, while address search and image picking return through
 * result listeners registered in onCreate.
 */
package app.address

import account.fragment.AddressSearchFragment
import account.fragment.DeleteUserFragment
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screens.BaseFragment
import support.fragments.VisibleFragment
import app.holder.SimpleViewHolder
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import app.hilt.fragments.ImageInputFragment
import app.hilt.fragments.SimpleMessageFragment
import dialog.Messenger
import dk.zalroza.rema1000.analytics.Analytics
import dk.zalroza.rema1000.databinding.CellProfileAddAddressBinding
import dk.zalroza.rema1000.databinding.CellProfileAddressBinding
import dk.zalroza.rema1000.databinding.CellProfileNotifyOffersBinding
import dk.zalroza.rema1000.databinding.CellProfileOtherBinding
import dk.zalroza.rema1000.databinding.CellProfileReplacementsBinding
import dk.zalroza.rema1000.databinding.FragmentSettingsProfileBinding
import dk.zalroza.rema1000.databinding.LayoutSignupInputBinding
import dk.zalroza.rema1000.model.address.AddressSuggestion
import dk.zalroza.rema1000.model.user.CreateAddress
import dk.zalroza.rema1000.model.user.EditAddress
import dk.zalroza.rema1000.model.user.ProfileAddress
import dk.zalroza.rema1000.model.user.ProfileUpdate
import dk.zalroza.rema1000.model.user.User
import dk.zalroza.rema1000.model.user.UserAddress
import dk.zalroza.rema1000.model.user.getAddressString
import dk.zalroza.rema1000.model.user.getPrimaryAddress
import dk.zalroza.rema1000.service.error.VigoError
import dk.zalroza.rema1000.view.image.ImageLoader
import dk.zalroza.rema1000.view.image.ImageOptions
import dk.zalroza.rema1000.view.image.UriRequest
import finders.FinderFactory
import app.adapter.BaseViewHolder
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import language.LanguageCenter
import logging.Logger
import markup.MarkupFormatter
import app.permission.PermissionLauncher
import dk.zalroza.rema1000.R
import app.ui.throttledClicks
import services.SessionManager
import app.text.BitFactory
import app.text.SpanFactory
import app.extensions.nullIfBlank
import ui.inflateBinding
import app.util2.RxUtils
import app.util2.DateTimeUtils
import app.util2.getSerializableCompat

/**
 * The adapter property is lateinit and created in onViewCreated, so the result listeners from
 * onCreate, onVigoError and every row callback must only run after the view exists.
 */
class SettingsProfileFragment : HiltBindingFragment<FragmentSettingsProfileBinding, BaseFragment.BaseListener>(), VisibleFragment {

    companion object

    /**
     * Supplies the current user and performs every save, delete, upload and logout on this screen;
     * getUser serves both the first load and the lookup of an address being replaced.
     */
    @Inject
    lateinit var userControl: SessionManager

    /**
     * Loads the user's stored photo string in bind; a newly picked picture goes through
     * defaultImageLoader as a Uri request instead.
     */
    @Inject
    lateinit var relativeUrlImageLoader: ImageLoader.Loader

    @Inject
    lateinit var defaultImageLoader: ImageLoader

    @Inject
    lateinit var languageCenter: LanguageCenter

    /**
     * Checked only when push offers are turned on; if isRegistered returns false, a message screen
     * opens in addition to sending the change.
     */
    @Inject
    lateinit var postNotificationsPermissionHandler: PermissionLauncher

    /**
     * Assigned in onViewCreated; any call reaching it earlier fails as an uninitialized lateinit
     * property.
     */
    private lateinit var adapter: ProfileAdapter
    /**
     * Holds the timer-plus-save chain from the latest scheduleUpdate call; disposing it cancels a
     * save that has not started or is still running.
     */
    private var pendingUpdate: Disposable? = null
    /**
     * Unsaved profile field changes; equality with ProfileUpdate.EMPTY means nothing is pending,
     * and it returns to EMPTY when updateProfile completes or clearPendingChanges runs.
     */
    private var profileUpdate: ProfileUpdate = ProfileUpdate.EMPTY
    /**
     * Unsaved edits to existing addresses keyed by the server address id, so repeated edits to one
     * address overwrite one entry; an entry is removed once its editAddress call succeeds.
     */
    private val editAddresses: HashMap<Int, EditAddress> = HashMap()
    /**
     * Addresses waiting to be created, keyed by the CreateAddress uuid, the same key the adapter
     * uses to find the row when the create call returns.
     */
    private val newAddresses: HashMap<String, CreateAddress> = HashMap()

    /**
     * Wrapped as a payload so the header holder can tell which input field gets the error message.
     */
    private class EmailError(val error: Throwable)

    private class MobileError(val error: Throwable)

    /**
     * viewType selects the holder in onCreateViewHolder, so each row kind needs a matching branch
     * there or creation throws.
     */
    private sealed interface ProfileItem {
        val viewType: Int

        // newProfilePicture is a picked image not yet reflected in user.photo, and bind prefers it
        // over the stored photo.
        data class Profile(val user: User, val newProfilePicture: Uri?) : ProfileItem {
            override val viewType: Int = 0
        }

        // Create, Default and Edit share view type 1 and one holder; which object backs the row
        // decides how later description edits, searches and deletes are handled.
        sealed interface AddressItem : ProfileItem {
            override val viewType: Int get() = 1
            val address: ProfileAddress

            data class Create(override val address: CreateAddress) : AddressItem
            data class Default(override val address: UserAddress) : AddressItem
            data class Edit(override val address: EditAddress) : AddressItem
        }

        data object AddAddress : ProfileItem {
            override val viewType: Int = 2
        }

        data class AcceptReplacements(val enabled: Boolean) : ProfileItem {
            override val viewType: Int = 4
        }

        data class NotifyOffers(val byMail: Boolean, val byPush: Boolean) : ProfileItem {
            override val viewType: Int = 5
        }

        data object Other : ProfileItem {
            override val viewType: Int = 6
        }
    }

    /**
     * Owns the row list and turns fragment-side changes into notifyItemChanged calls with
     * payloads, so a row being edited is refreshed in place instead of fully rebound.
     */
    inner class ProfileAdapter : RecyclerView.Adapter<BaseViewHolder>() {

        /**
         * A picture picked before the header row exists; setUser moves it into the new Profile
         * item and clears it.
         */
        private var pendingUri: Uri? = null
        private val items = ArrayList<ProfileItem>()

        inner class ViewHolderSignup(private val binding: LayoutSignupInputBinding) :
            BaseViewHolder(binding.root) {

            // Runs once per holder: hides the required-fields header, locks birthday, and formats
            // the mobile disclaimer with bold spans in the semibold font, skipping the disclaimer
            // when that font cannot be resolved.
            init {
                binding.registerRequiredHeader.visibility = View.GONE
                resolveFont(R.font.semibold)?.let { font ->
                    binding.registerInputFieldMobile.setDisclaimer(
                        MarkupFormatter.create().addSchematic(
                            SpanFactory.createBuilder().addFinder(FinderFactory.boldFinder()).addBit(BitFactory.typeface(font))
                        ).format(
                            languageCenter.getTranslation(
                                R.string.profile_mobile_disclaimer_key,
                                R.string.profile_mobile_disclaimer
                            )
                        )
                    )
                }
                binding.registerInputFieldBirthday.setLocked(true)
            }

            // Added to mAttachDisposables, so the load is disposed together with the input
            // subscriptions when the view detaches.
            private fun loadImage(uri: Uri) {
                mAttachDisposables += with(defaultImageLoader) {
                    binding.registerImage.load(UriRequest.create(uri), ImageOptions.profile())
                }.subscribe()
            }

            // The picture source is chosen in order: newProfilePicture, then a non-blank
            // user.photo, otherwise the image is cleared; a user with a stored photo and a
            // just-picked Uri shows the Uri.
            override fun bind(position: Int) {
                (items[position] as? ProfileItem.Profile)?.let { item ->
                    item.newProfilePicture?.let {
                        loadImage(it)
                    } ?: item.user.photo?.nullIfBlank()?.let {
                        mAttachDisposables += with(relativeUrlImageLoader) {
                            binding.registerImage.loadInto(it, ImageOptions.profile())
                        }.subscribe()
                    } ?: run {
                        binding.registerImage.setImageDrawable(null)
                    }
                    // Name, mobile and email are written only when non-empty, so a blank value
                    // leaves whatever the field already shows.
                    val name = item.user.name
                    if (!name.isNullOrEmpty()) {
                        binding.registerInputFieldName.setInput(name)
                    }

                    // When isMitIDValidated is true the name is locked and the locked disclaimer
                    // shown; when false the field is unlocked and the disclaimer cleared.
                    item.user.isMitIDValidated.let {
                        binding.registerInputFieldName.setLocked(it)
                        binding.registerInputFieldName.setDisclaimer(
                            if (it) languageCenter.getTranslation(
                                R.string.profile_name_locked_disclaimer_key,
                                R.string.profile_name_locked_disclaimer
                            ) else null
                        )
                    }

                    val phoneNumber = item.user.phoneNumber
                    if (!phoneNumber.isNullOrEmpty()) {
                        binding.registerInputFieldMobile.setInput(phoneNumber!!)
                    }

                    val email = item.user.email
                    if (!email.isNullOrEmpty()) {
                        binding.registerInputFieldEmail.setInput(email)
                    }

                    // Shows the primary address text, or a translated placeholder when there is no
                    // primary address or its text is blank.
                    item.user.getPrimaryAddress()?.profileAddressString?.nullIfBlank()?.let {
                        binding.registerInputFieldAddress.setInput(it)
                    } ?: run {
                        binding.registerInputFieldAddress.setInput(
                            languageCenter.getTranslation(
                                R.string.profile_address_placeholder_key,
                                R.string.profile_address_placeholder
                            )
                        )
                    }

                    // A birthday is formatted with the dd.MM.yyyy pattern and gets an explanatory
                    // disclaimer; without one the placeholder text is shown and the disclaimer
                    // removed.
                    item.user.birthday?.let {
                        binding.registerInputFieldBirthday.setInput(DateTimeUtils.formatDate(it, "dd.MM.yyyy"))
                        binding.registerInputFieldBirthday.setDisclaimer(
                            languageCenter.getTranslation(
                                R.string.profile_birthday_disclaimer_key,
                                R.string.profile_birthday_disclaimer
                            )
                        )
                    } ?: run {
                        binding.registerInputFieldBirthday.setInput(
                            languageCenter.getTranslation(
                                R.string.profile_birthday_placeholder_key,
                                R.string.profile_birthday_placeholder
                            )
                        )
                        binding.registerInputFieldBirthday.setDisclaimer(null)
                    }
                }
            }

            // Partial updates from the adapter: a Uri reloads the picture, a ProfileAddress from
            // primary edits or creations rewrites the address field, and the error wrappers set
            // email or mobile errors; other payloads are ignored.
            override fun bindPayloads(position: Int, updates: List<Any>) {
                updates.forEach {
                    when (it) {
                        is Uri -> loadImage(it)
                        is ProfileAddress -> binding.registerInputFieldAddress.setInput(it.profileAddressString)
                        is EmailError -> binding.registerInputFieldEmail.setError(
                            it.error.message, false
                        )

                        is MobileError -> binding.registerInputFieldMobile.setError(
                            it.error.message, false
                        )
                    }
                }
            }

            // Subscriptions are made again on every attach; each text change first clears that
            // field's error, then copies the text into profileUpdate, which restarts the save
            // timer.
            override fun onAttached() {
                super.onAttached()
                mAttachDisposables += Observable.merge(
                    binding.registerImage.clicks(),
                    binding.registerBtnEditImage.clicks()
                )
                    .subscribe {
                        openImageInput()
                    }

                mAttachDisposables += binding.registerInputFieldName.textChanges()
                    .map { it.toString() }
                    .doOnNext {
                        binding.registerInputFieldName.setError(null, false)
                    }
                    .subscribe {
                        updateName(it)
                    }

                mAttachDisposables += binding.registerInputFieldEmail.textChanges()
                    .map { it.toString() }
                    .doOnNext {
                        binding.registerInputFieldEmail.setError(null, false)
                    }
                    .subscribe {
                        updateEmail(it)
                    }

                mAttachDisposables += binding.registerInputFieldMobile.textChanges()
                    .map { it.toString() }
                    .doOnNext {
                        binding.registerInputFieldMobile.setError(null, false)
                    }
                    .subscribe {
                        updatePhoneNumber(it)
                    }

                // The primary address is read from the item at bindingAdapterPosition at click
                // time; if present the search opens in edit mode for it, otherwise in create mode
                // with primary true.
                mAttachDisposables += binding.registerInputFieldAddress.inputClicks()
                    .subscribe {
                        val primaryAddress =
                            (items.getOrNull(bindingAdapterPosition) as? ProfileItem.Profile)?.user?.getPrimaryAddress()
                        if (primaryAddress != null) {
                            openAddressSearchForEdit(primaryAddress)
                        } else {
                            openAddressSearchForCreate(true)
                        }
                    }
            }
        }

        /**
         * Serves Create, Default and Edit items alike and looks up the backing object from the
         * current position on every event.
         */
        inner class ViewHolderAddress(private val binding: CellProfileAddressBinding) :
            BaseViewHolder(binding.root) {

            /**
             * Refreshes description and address text from the payload without running bind again.
             */
            override fun bindPayloads(position: Int, updates: List<Any>) {
                updates.forEach {
                    (it as? ProfileAddress)?.let {
                        binding.cellAddressInputDescription.setInput(it.profileDescription)
                        binding.cellAddressInputAddress.setInput(it.profileAddressString)
                    }
                }
            }

            override fun bind(position: Int) {
                // Rows alternate shade by position: even positions blend 7.5% black into the base
                // colour, odd positions 4%.
                binding.cellAddressBackground.setBackgroundColor(
                    ColorUtils.blendARGB(
                        resolveColor(R.color.profile_address_background),
                        Color.BLACK,
                        if (position % 2 == 0) 0.075f else 0.04f
                    )
                )
                (items[position] as? ProfileItem.AddressItem)?.let { item ->
                    binding.cellAddressInputDescription.setInput(item.address.profileDescription.nullIfBlank() ?: "")
                    binding.cellAddressInputAddress.setInput(item.address.profileAddressString.nullIfBlank() ?: "")
                }
            }

            override fun onAttached() {
                super.onAttached()
                // The position is read when the click arrives, not captured at bind time, so rows
                // inserted above do not shift which address is deleted.
                mAttachDisposables += binding.cellAddressRemove.throttledClicks()
                    .map { this@ViewHolderAddress.bindingAdapterPosition }
                    .subscribe { position ->
                        (items.getOrNull(position) as? ProfileItem.AddressItem)?.let {
                            deleteAddress(it.address)
                        }
                    }

                // Each keystroke goes through updateAddressDescription, which stores the edit and
                // restarts the three-second save timer.
                mAttachDisposables += binding.cellAddressInputDescription.textChanges()
                    .map { it.toString() }
                    .subscribe { text ->
                        (items.getOrNull(bindingAdapterPosition) as? ProfileItem.AddressItem)?.let {
                            updateAddressDescription(it.address, text)
                        }
                    }

                // openAddressSearchForEdit acts only on a UserAddress, so taps on Create and Edit
                // rows open nothing.
                mAttachDisposables += binding.cellAddressInputAddress.inputClicks()
                    .subscribe {
                        (items.getOrNull(bindingAdapterPosition) as? ProfileItem.AddressItem)?.let {
                            openAddressSearchForEdit(it.address)
                        }
                    }
            }
        }

        inner class ViewHolderAddAddress(private val binding: CellProfileAddAddressBinding) :
            SimpleViewHolder(binding.root) {

            /**
             * Opens the address search in create mode with primary false.
             */
            override fun onAttached() {
                super.onAttached()
                mAttachDisposables += binding.cellAddressAddBtn.throttledClicks()
                    .subscribe {
                        openAddressSearchForCreate(false)
                    }
            }
        }

        inner class ViewHolderReplacements(private val binding: CellProfileReplacementsBinding) :
            BaseViewHolder(binding.root) {

            // True while binding, so programmatic toggles are not sent as changes.
            private var updating = false

            /**
             * Subscribed once in init with mDisposables, so it lasts for the holder's life; the
             * initial state is skipped and changes made during bind are filtered out through
             * updating.
             */
            init {
                mDisposables += binding.cellReplacementsToggle.checkedChanges()
                    .skipInitialValue()
                    .filter { !updating }
                    .subscribe {
                        setAcceptReplacements(it)
                    }
            }

            /**
             * updating is raised around setChecked so the listener drops the event and does not
             * save back the value just loaded.
             */
            override fun bind(position: Int) {
                (items[position] as? ProfileItem.AcceptReplacements)?.let { item ->
                    updating = true
                    binding.cellReplacementsToggle.setChecked(item.enabled)
                    updating = false
                }
            }
        }

        inner class ViewHolderNotifyOffers(private val binding: CellProfileNotifyOffersBinding) :
            BaseViewHolder(binding.root) {

            // True while binding, so programmatic toggles are not sent as changes.
            private var updating = false

            /**
             * Both toggles are set while updating is true, so neither loaded value is sent to the
             * server.
             */
            override fun bind(position: Int) {
                (items[position] as? ProfileItem.NotifyOffers)?.let { item ->
                    updating = true
                    binding.cellNotifyOffersTogglePush.setChecked(item.byPush)
                    binding.cellNotifyOffersToggleEmails.setChecked(item.byMail)
                    updating = false
                }
            }

            /**
             * Each toggle sends only its own flag; the other argument to updateNotifyOffers is
             * null.
             */
            override fun onAttached() {
                super.onAttached()
                mAttachDisposables += binding.cellNotifyOffersToggleEmails.checkedChanges()
                    .skipInitialValue()
                    .filter {
                        !updating
                    }
                    .subscribe {
                        setNotifyOffersByMail(it)
                    }

                mAttachDisposables += binding.cellNotifyOffersTogglePush.checkedChanges()
                    .skipInitialValue()
                    .filter { !updating }
                    .subscribe {
                        setNotifyOffersByPush(it)
                    }
            }
        }

        inner class ViewHolderOther(private val binding: CellProfileOtherBinding) :
            SimpleViewHolder(binding.root) {

            /**
             * Version and device text are filled once when the holder is created and made
             * selectable; the device line combines manufacturer, model, release and SDK level.
             */
            init {
                binding.cellOtherVersion.text =
                    String.format(getString(R.string.profile_version_format), "5.9.0", 586)
                binding.cellOtherVersion.setTextIsSelectable(true)

                binding.cellOtherPhoneInfo.text =
                    String.format(
                        getString(R.string.profile_device_info_format),
                        Build.MANUFACTURER,
                        Build.MODEL,
                        Build.VERSION.RELEASE,
                        Build.VERSION.SDK_INT
                    )
                binding.cellOtherPhoneInfo.setTextIsSelectable(true)
            }

            /**
             * Logout goes through a confirmation dialog first; user deletion opens its own screen.
             */
            override fun onAttached() {
                super.onAttached()
                mAttachDisposables += binding.cellOtherLogOut.throttledClicks()
                    .subscribe { confirmLogout() }

                mAttachDisposables += binding.cellOtherDeleteUser.throttledClicks()
                    .subscribe { openDeleteUser() }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The returned number must match a branch in onCreateViewHolder, which throws
         * IllegalArgumentException for any other value.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].viewType
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when (viewType) {
                0 -> ViewHolderSignup(inflateBinding(parent, LayoutSignupInputBinding::class.java, componentThemeStyleResource))
                1 -> ViewHolderAddress(inflateBinding(parent, CellProfileAddressBinding::class.java, componentThemeStyleResource))
                2 -> ViewHolderAddAddress(inflateBinding(parent, CellProfileAddAddressBinding::class.java, componentThemeStyleResource))

                4 -> ViewHolderReplacements(inflateBinding(parent, CellProfileReplacementsBinding::class.java, componentThemeStyleResource))
                5 -> ViewHolderNotifyOffers(inflateBinding(parent, CellProfileNotifyOffersBinding::class.java, componentThemeStyleResource))
                6 -> ViewHolderOther(inflateBinding(parent, CellProfileOtherBinding::class.java, componentThemeStyleResource))
                else -> throw IllegalArgumentException(String.format("Unknown view type: %d", viewType))
            }
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.bind(position)
        }

        /**
         * Attach and detach drive each holder's mAttachDisposables: onAttached subscribes after
         * the super call, and onDetached runs before it.
         */
        override fun onViewAttachedToWindow(holder: BaseViewHolder) {
            super.onViewAttachedToWindow(holder)
            holder.onAttached()
        }

        override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
            holder.onDetached()
            super.onViewDetachedFromWindow(holder)
        }

        /**
         * Non-empty payloads go to bindPayloads for a partial refresh; the super call ends in the
         * full onBindViewHolder and bind.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isNotEmpty()) {
                holder.bindPayloads(position, payloads)
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        /**
         * Finds a Create row by uuid and returns null instead of -1 so callers can chain with
         * ?.let.
         */
        private fun indexOf(item: CreateAddress): Int? {
            val index = items.indexOfFirst {
                it is ProfileItem.AddressItem.Create && it.address.uuid == item.uuid
            }
            return if (index >= 0) {
                index
            } else {
                null
            }
        }

        /**
         * Matches by the server id of the edited address, whether the row still holds the Default
         * address or an earlier Edit of it.
         */
        private fun indexOf(item: EditAddress): Int? {
            val index = items.indexOfFirst {
                (it is ProfileItem.AddressItem.Default && it.address.id == item.address.id)
                        || (it is ProfileItem.AddressItem.Edit && it.address.address.id == item.address.id)
            }
            return if (index >= 0) {
                index
            } else {
                null
            }
        }

        /**
         * Position of the add-address row, where new non-primary addresses are inserted so the add
         * row moves down.
         */
        private fun indexOfAddressItem(): Int? {
            val index = items.indexOfFirst {
                it is ProfileItem.AddAddress
            }
            return if (index >= 0) {
                index
            } else {
                null
            }
        }

        private fun indexOfProfileHeader(): Int? {
            val index = items.indexOfFirst {
                it is ProfileItem.Profile
            }
            return if (index >= 0) {
                index
            } else {
                null
            }
        }

        /**
         * Sent as a payload to the header so only the field's error text changes; nothing happens
         * without a header row.
         */
        fun showEmailError(error: Throwable) {
            indexOfProfileHeader()?.let {
                notifyItemChanged(it, EmailError(error))
            }
        }

        fun showMobileError(error: Throwable) {
            indexOfProfileHeader()?.let {
                notifyItemChanged(it, MobileError(error))
            }
        }

        /**
         * Drops the unsaved picture and fully rebinds the header, so bind falls back to user.photo
         * or clears the image.
         */
        fun resetProfilePicture() {
            indexOfProfileHeader()?.let { position ->
                (items[position] as? ProfileItem.Profile)?.let {
                    items[position] = it.copy(newProfilePicture = null)
                }
                notifyItemChanged(position)
            }
        }

        /**
         * Before the list is populated the Uri waits in pendingUri for setUser; otherwise it is
         * stored in the header item and sent as a payload so only the image reloads.
         */
        fun setProfilePicture(image: Uri) {
            indexOfProfileHeader()?.let { position ->
                (items[position] as? ProfileItem.Profile)?.let {
                    items[position] = it.copy(newProfilePicture = image)
                }
                notifyItemChanged(position, image)
            } ?: run {
                pendingUri = image
            }
        }

        /**
         * Rebuilds all rows in fixed order: header, each non-primary address, add row,
         * replacements, notify offers, other; the primary address appears only in the header, so
         * one primary and two other addresses give seven rows.
         */
        fun setUser(user: User) {
            val addedUri = pendingUri
            pendingUri = null
            items.clear()
            items.add(ProfileItem.Profile(user, addedUri))
            user.addresses.filter { !it.primary }.forEach {
                items.add(ProfileItem.AddressItem.Default(it))
            }
            items.add(ProfileItem.AddAddress)
            items.add(ProfileItem.AcceptReplacements(user.enableReplacementItems))
            items.add(
                ProfileItem.NotifyOffers(
                    user.isNotifyOffersEmailEnabled,
                    user.isNotifyOffersPushEnabled
                )
            )
            items.add(ProfileItem.Other)
            notifyDataSetChanged()
        }

        /**
         * Turns the Create row into a Default row backed by the server result, so later edits take
         * the edit path; nothing happens if the row is gone.
         */
        fun onAddressCreated(
            item: CreateAddress,
            result: UserAddress
        ) {
            indexOf(item)?.let {
                items[it] = ProfileItem.AddressItem.Default(result)
                notifyItemChanged(it, result)
            }
        }

        /**
         * Primary results are skipped because the primary address has no row of its own.
         */
        fun onAddressEdited(
            item: EditAddress,
            result: UserAddress
        ) {
            if (!result.primary) {
                indexOf(item)?.let {
                    items[it] = ProfileItem.AddressItem.Default(result)
                    notifyItemChanged(it, result)
                }
            }
        }

        /**
         * Primary edits only refresh the header's address field; other edits replace the row with
         * an Edit item and refresh its texts.
         */
        fun updateEditAddress(
            item: EditAddress,
        ) {
            if (item.address.primary) {
                indexOfProfileHeader()?.let {
                    notifyItemChanged(it, item)
                }
            } else {
                indexOf(item)?.let {
                    items[it] = ProfileItem.AddressItem.Edit(item)
                    notifyItemChanged(it, item)
                }
            }
        }

        /**
         * Primary creations only refresh the header text; a known item replaces its row without a
         * notify, a path reached only from updateAddressDescription while typing in it, and an
         * unknown one is inserted above the add row and scrolled to.
         */
        fun updateCreateAddress(item: CreateAddress) {
            if (item.primary) {
                indexOfProfileHeader()?.let {
                    notifyItemChanged(it, item)
                }
            } else {
                indexOf(item)?.let {
                    items[it] = ProfileItem.AddressItem.Create(item)
                } ?: indexOfAddressItem()?.let {
                    items.add(it, (ProfileItem.AddressItem.Create(item)))
                    notifyItemInserted(it)
                    scrollToPosition(it)
                }
            }
        }
    }

    /**
     * logout runs only from the dialog's positive button.
     */
    private fun confirmLogout() {
        runWithContext { context ->
            Messenger.with(context)
                .title(R.string.logout_dialog_title_key, R.string.logout_dialog_title)
                .setPositiveButton(R.string.logout_dialog_confirm_key, R.string.logout_dialog_confirm) { logout() }
                .show()
        }
    }

    /**
     * The overlay is shown on subscribe and hidden in doFinally, so it goes away on both success
     * and error.
     */
    private fun logout() {
        mDisposables += userControl.logout()
            .doOnSubscribe { showProgressOverlay() }
            .doFinally { hideProgressOverlay() }
            .subscribe({
                onLoggedOut()
            }, {
                handleError(it)
            })
    }

    /**
     * The chosen image comes back through the image_input result listener registered in onCreate.
     */
    fun openImageInput() {
        withNavigator { it.navigateTo(ImageInputFragment::class.java) }
    }

    /**
     * The header shows the picked image at once, before the upload finishes; resetProfilePicture
     * is what removes it again.
     */
    private fun applyProfileImage(uri: Uri) {
        adapter.setProfilePicture(uri)
        mDisposables += userControl.uploadProfileImage(uri)
            .subscribe(RxUtils.noOpAction) {
                handleError(it)
            }
    }

    /**
     * Request type 1 marks a create; the address_suggestion listener reads this params bundle back
     * and calls addNewAddress.
     */
    private fun openAddressSearchForCreate(primary: Boolean) {
        withNavigator {
            it.navigateTo(AddressSearchFragment::class.java)
                .withBundle(
                    "params",
                    bundleOf("address_request_type" to 1, "primary" to primary)
                )
        }
    }

    /**
     * Suggestions without an id are dropped; a primary address gets the translated primary
     * description, others an empty one, and the save runs with no delay.
     */
    private fun addNewAddress(suggestion: AddressSuggestion, primary: Boolean) {
        suggestion.id?.let {
            val description = if (primary) languageCenter.getTranslation(
                R.string.primary_address_description_key,
                R.string.primary_address_description
            ) else ""
            val item = CreateAddress(primary, it, suggestion.getAddressString(), description)
            newAddresses[item.uuid] = item
            adapter.updateCreateAddress(item)
            scheduleUpdate(0L)
        }
    }

    /**
     * Only a UserAddress is passed to userControl.deleteAddress.
     */
    private fun deleteAddress(address: ProfileAddress) {
        if (address is UserAddress) {
            mDisposables += userControl.deleteAddress(address)
                .subscribe(RxUtils.noOpAction) {
                    handleError(it)
                }
        }
    }

    /**
     * Request type 2 carries edit_id, which the listener passes to replaceEditAddress with -1 as
     * its default; the search starts from the current address text.
     */
    private fun openAddressSearchForEdit(address: ProfileAddress) {
        if (address is UserAddress) {
            withNavigator {
                it.navigateTo(AddressSearchFragment::class.java)
                    .withString("search_text", address.profileAddressString)
                    .withBundle(
                        "params",
                        bundleOf(
                            "address_request_type" to 2,
                            "edit_id" to address.id,
                            "primary" to address.primary
                        )
                    )
            }
        }
    }

    /**
     * The edit is stored by backing type, a UserAddress starting or updating its EditAddress entry
     * and a CreateAddress updating newAddresses by uuid; the three-second debounce then restarts,
     * so fast typing produces one save.
     */
    private fun updateAddressDescription(address: ProfileAddress, description: String) {
        when (address) {
            is UserAddress -> {
                val editItem = editAddresses[address.id]?.copy(
                    description = description
                ) ?: EditAddress(
                    address = address,
                    description = description,
                )
                editAddresses[address.id] = editItem
                adapter.updateEditAddress(editItem)
            }

            is EditAddress -> {
                val editItem = address.copy(description = description)
                editAddresses[address.address.id] = editItem
                adapter.updateEditAddress(editItem)
            }

            is CreateAddress -> {
                val item = address.copy(description = description)
                newAddresses[address.uuid] = item
                adapter.updateCreateAddress(item)
            }
        }
        scheduleUpdate()
    }

    /**
     * Looks up editId in the current user; if no address matches, the Maybe completes empty and
     * nothing changes, otherwise an existing edit keeps its description, takes the new id and
     * text, and saves at once.
     */
    private fun replaceEditAddress(editId: Int, suggestion: AddressSuggestion) {
        suggestion.id?.let { addressId ->
            mDisposables += userControl.getUser()
                .flatMapMaybe { user ->
                    user.addresses.firstOrNull { it.id == editId }
                        ?.let { Maybe.just(it) } ?: Maybe.empty()
                }
                .subscribe(
                    { address ->
                        val editItem = editAddresses[editId]?.copy(
                            dawaAddressId = addressId,
                            addressString = suggestion.getAddressString()
                        ) ?: EditAddress(address, addressId, suggestion.getAddressString())
                        editAddresses[editId] = editItem
                        adapter.updateEditAddress(editItem)
                        scheduleUpdate(0L)
                    },
                    {
                        handleError(it)
                    }
                )
        }
    }

    /**
     * Blank text is stored as null through nullIfBlank; name and mobile follow the same rule.
     */
    private fun updateEmail(text: String) {
        profileUpdate = profileUpdate.copy(email = text.nullIfBlank())
        scheduleUpdate()
    }

    private fun updateName(text: String) {
        profileUpdate = profileUpdate.copy(name = text.nullIfBlank())
        scheduleUpdate()
    }

    private fun updatePhoneNumber(text: String) {
        profileUpdate = profileUpdate.copy(phoneNumber = text.nullIfBlank())
        scheduleUpdate()
    }

    /**
     * Sent at once, outside the batched pending changes.
     */
    private fun setNotifyOffersByMail(value: Boolean) {
        mDisposables += userControl.updateNotifyOffers(value, null)
            .subscribe(RxUtils.noOpAction) {
                handleError(it)
            }
    }

    /**
     * The permission check happens only when enabling; the server update is sent either way.
     */
    private fun setNotifyOffersByPush(value: Boolean) {
        if (!postNotificationsPermissionHandler.isRegistered() && value) {
            withNavigator { it.navigateTo(SimpleMessageFragment::class.java) }
        }

        mDisposables += userControl.updateNotifyOffers(null, value)
            .subscribe(RxUtils.noOpAction) {
                handleError(it)
            }
    }

    /**
     * Sent at once and not part of the pending batch.
     */
    private fun setAcceptReplacements(value: Boolean) {
        mDisposables += userControl.setAcceptReplacements(value)
            .subscribe(RxUtils.noOpAction) {
                handleError(it)
            }
    }

    private fun openDeleteUser() {
        withNavigator { it.navigateTo(DeleteUserFragment::class.java) }
    }

    /**
     * Deferred through postOnView so the scroll follows the insert notification made just before
     * it.
     */
    private fun scrollToPosition(position: Int) {
        postOnView {
            withBinding {
                it.profileRecyclerView.smoothScrollToPosition(position)
            }
        }
    }

    override fun analyticsScreen(): Analytics.Screen {
        return Analytics.Screen.SETTINGS_PROFILE
    }

    /**
     * True when any of the three pending stores holds something; decides whether
     * shouldNavigateBack saves first.
     */
    private fun hasPendingChanges(): Boolean {
        return profileUpdate != ProfileUpdate.EMPTY
                || editAddresses.isNotEmpty()
                || newAddresses.isNotEmpty()
    }

    /**
     * Discards unsaved work without touching the adapter rows.
     */
    private fun clearPendingChanges() {
        profileUpdate = ProfileUpdate.EMPTY
        newAddresses.clear()
        editAddresses.clear()
    }

    /**
     * Routes errors by code: 12 and 21 mark the email field, 60, 62 and 63 the mobile field, both
     * without the default handling, and 402 reverts the unsaved picture before the default
     * handling runs.
     */
    override fun onVigoError(error: VigoError) {
        when (error.errorCode) {
            12, 21 -> {
                adapter.showEmailError(error)
            }

            60, 62, 63 -> {
                adapter.showMobileError(error)
            }

            402 -> {
                adapter.resetProfilePicture()
                super.onVigoError(error)
            }

            else -> {
                super.onVigoError(error)
            }
        }
    }

    /**
     * Returning false holds navigation while pending changes save; success navigates back, failure
     * clears them and shows the error, navigating back once it is closed.
     */
    override fun shouldNavigateBack(): Boolean {
        return if (hasPendingChanges()) {
            mDisposables += createUpdateCompletable()
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribe({
                    navigateBack()
                }, { error ->
                    clearPendingChanges()
                    runWithContext { context ->
                        Messenger.with(context)
                            .error(error)
                            .onClosed { navigateBack() }
                            .show()
                    }
                })
            false
        } else {
            super.shouldNavigateBack()
        }
    }

    // Saves pending changes after a delay; a newer call cancels the previous one.
    private fun scheduleUpdate(delaySeconds: Long = 3L) {
        // A zero delay, used after address picks, is not logged.
        if (delaySeconds > 0L) {
            Logger.debug("Updating in $delaySeconds seconds...")
        }

        // Disposing first gives the debounce: edits at 0 and 2 seconds lead to one save at 5
        // seconds.
        pendingUpdate?.dispose()
        // After the timer, work moves to the main thread before the save chain is built, because
        // it reads and changes fragment state and the adapter.
        pendingUpdate = Completable.timer(delaySeconds, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(createUpdateCompletable())
            .subscribe(RxUtils.noOpAction) {
                handleError(it)
            }
    }

    // Merges the profile update and all address changes into one save.
    private fun createUpdateCompletable(): Completable {
        // defer builds the chain at subscribe time, so it sees the pending state as it is when the
        // timer fires or back navigation subscribes.
        return Completable.defer {
            var completable = Completable.complete()

            // Parts are merged to run together; each clears its own pending entry on success, so
            // after a partial failure only the failed parts remain.
            val update = profileUpdate.takeIf {
                it != ProfileUpdate.EMPTY
            }
            if (update != null) {
                val userUpdate = userControl.updateProfile(update)
                    .doOnComplete {
                        profileUpdate = ProfileUpdate.EMPTY
                    }
                completable = completable.mergeWith(userUpdate)
            }

            // Each successful create swaps its Create row for the server result before its entry
            // leaves newAddresses.
            for (item in newAddresses.values) {
                val createAddress = userControl.createAddress(item)
                    .doOnSuccess {
                        adapter.onAddressCreated(item, it)
                        newAddresses.remove(item.uuid)
                    }
                    .ignoreElement()
                completable = completable.mergeWith(createAddress)
            }
            for (item in editAddresses.values) {
                val editAddress = userControl.editAddress(item)
                    .doOnSuccess {
                        adapter.onAddressEdited(item, it)
                        editAddresses.remove(item.address.id)
                    }
                    .ignoreElement()
                completable = completable.mergeWith(editAddress)
            }

            completable
                .doOnSubscribe {
                    Logger.debug("Updating")
                }
                .doOnComplete {
                    Logger.debug("Update complete")
                }
                .doOnError {
                    Logger.error("Update failed")
                }
        }
    }

    /**
     * Listeners are registered here, but their callbacks use adapter, which exists only after
     * onViewCreated.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        registerResultListener("image_input") { _, result ->
            BundleCompat.getParcelable(result, "image_uri", Uri::class.java)?.let {
                applyProfileImage(it)
            }
        }

        registerResultListener("address_suggestion") { _, result ->
            result.getSerializableCompat(
                "address_suggestion",
                AddressSuggestion::class.java,
            )?.let { address ->
                result.getBundle("params")?.let { params ->
                    val primary = params.getBoolean("primary")
                    // Type 1 comes from openAddressSearchForCreate and type 2 from
                    // openAddressSearchForEdit; results without a suggestion or params bundle are
                    // ignored.
                    when (params.getInt("address_request_type")) {
                        1 -> addNewAddress(address, primary)

                        2 -> replaceEditAddress(
                            params.getInt("edit_id", -1),
                            address
                        )

                        else -> Logger.error("Address request type not found")
                    }
                }
            }
        }
    }

    /**
     * The progress view shows only while SessionManager has no user; onUserLoaded hides it.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        addContentMarginBottomPadding(mBinding.profileRecyclerView)
        mBinding.profileProgressView.bindLifecycle(viewLifecycleOwner)
        mBinding.profileProgressView.setProgressVisible(userControl.hasUser().not())
        val context = view.context

        mBinding.profileRecyclerView.setHasFixedSize(true)
        mBinding.profileRecyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ProfileAdapter()
        mBinding.profileRecyclerView.adapter = adapter

        // Starting a drag hides the keyboard.
        mDisposables += mBinding.profileRecyclerView.scrollStateChanges()
            .filter { it == RecyclerView.SCROLL_STATE_DRAGGING }
            .subscribe {
                hideKeyboard()
            }

        loadUser()
    }

    /**
     * mBinding is inflated from this class.
     */
    override fun bindingClass(): Class<FragmentSettingsProfileBinding> {
        return FragmentSettingsProfileBinding::class.java
    }

    /**
     * A successful load fills the list through onUserLoaded.
     */
    private fun loadUser() {
        mDisposables += userControl.getUser()
            .subscribe({
                onUserLoaded(it)
            }, {
                handleError(it)
            })
    }

    private fun onUserLoaded(user: User) {
        adapter.setUser(user)
        mBinding.profileProgressView.setProgressVisible(false)
    }
}

/*
 * Holds the module's on-screen, dialog and voice texts as enum constants grouped by screen, and
 * fills them from Android string resources when initObString runs. Every enum here carries a
 * mutable text property that starts empty: an empty string, or an empty list for the error
 * descriptions. Reading a text before initObString has run therefore yields that default. Enum
 * constants are process-wide singletons, so one call updates what every reader sees, and a later
 * call with another Context rewrites the texts with that Context's resolution of the same keys.
 * The plain classes here hold only nested types and serve as dotted path segments.
 */
package com.zenmeto.textos

import android.content.Context
import com.zenmeto.R

/**
 * A singleton object, so each nested enum is reached by a static path such as
 * OBStrings.view.start.title.text without creating anything. The texts keep their values for as
 * long as the class stays loaded, not per screen or per Activity.
 */
object OBStrings {

    /**
     * The single entry keeps its empty default until initObString reaches its assignment near the
     * end of the loading sequence. Code that reads file_key earlier sees that empty value.
     */
    enum class preferences(var text: String) {
        file_key("")
    }

    /**
     * Seven step labels, assigned first in initObString in the same order as declared here. Each
     * reads a resource key built from the entry's own name.
     */
    enum class steps(var text: String) {
        idObverse(""),
        idReverse(""),
        selfieVideo(""),
        readNFC(""),
        selfie(""),
        passport(""),
        certificate("")
    }

    /**
     * Top-level error texts. Inside initObString the bare name error resolves to this enum, while
     * the screen-level error enum with its structured descriptions must always be written as
     * view.error.
     */
    enum class error(var text: String) {
        noConnection(""),
        errorTitle("")
    }

    /**
     * Title and description of the cancel-process alert. They are loaded by two consecutive
     * assignments right after the top-level error texts.
     */
    enum class cancelProcessAlert(var text: String) {
        title(""),
        description("")
    }

    /**
     * Generic captions shared across screens. They are separate constants from per-screen buttons
     * such as view.start.button or view.captureCheck.button.ok, so changing one does not change
     * the other.
     */
    enum class common(var text: String) {
        ok(""),
        yes(""),
        no(""),
        cancel(""),
        retry("")
    }

    /**
     * Plain class used only as a namespace. Kotlin nested classes are static, so view.start.title
     * is reached without a view instance, and the shown code never creates one.
     */
    class view {
        /**
         * This enum's own three entries hold single strings, while the nested description enum
         * holds structured lists. Both are filled in initObString after view.end, the descriptions
         * first and these three entries afterwards.
         */
        enum class error(var text: String) {
            title(""),
            retryButton(""),
            /**
             * The semicolon closes the entry list. Kotlin requires it before an enum can declare
             * further members, here the nested description enum. The same pattern appears in
             * captureCheck, help, passport, certificate, selfie, selfieVideo, nfcInfo and
             * nfcCapture.
             */
            lastRetryButton("");

            /**
             * Each entry holds a list of Title items built in initObString. A Title gets its
             * heading from its constructor and, for some items only, a subtitle list set through
             * apply, so readers must handle Titles whose subtitle was never assigned here. For
             * example, documentCheckError becomes two Titles with four subtitle strings each,
             * while workflowError becomes three Titles with no subtitle assigned.
             */
            enum class description(var text: List<Title>) {
                /**
                 * Until initObString runs, every entry here is emptyList(), so code iterating a
                 * description before loading sees zero items.
                 */
                connectionError(emptyList()),
                documentCheckError(emptyList()),
                timeoutFacialError(emptyList()),
                nfcReadError(emptyList()),
                youngerUser(emptyList()),
                cardBackground(emptyList()),
                selfieBackground(emptyList()),
                videoSelfieConnectionError(emptyList()),
                mrzScanTimeout(emptyList()),
                workflowError(emptyList()),
                newDeviceFlowError(emptyList()),
                permissionsRejected(emptyList()),
                selfieNoFace(emptyList())
            }
        }

        /**
         * The title, description and button triple recurs in the view.info enums, capturePreview
         * and view.end. Each triple is loaded by three consecutive assignments from keys that
         * repeat the group's name.
         */
        enum class start(var text: String) {
            title(""),
            description(""),
            button("")
        }

        /**
         * Namespace class for the capture instruction screens. All seven nested enums have the
         * same three entries, and initObString loads them in declaration order, three lines per
         * enum.
         */
        class info {
            enum class mrzID(var text: String) {
                title(""),
                description(""),
                button("")
            }

            enum class mrzPassport(var text: String) {
                title(""),
                description(""),
                button("")
            }

            enum class selfie(var text: String) {
                title(""),
                description(""),
                button("")
            }

            enum class selfieVideo(var text: String) {
                title(""),
                description(""),
                button("")
            }

            enum class captureID(var text: String) {
                title(""),
                description(""),
                button("")
            }

            enum class captureIDReverse(var text: String) {
                title(""),
                description(""),
                button("")
            }

            enum class capturePassport(var text: String) {
                title(""),
                description(""),
                button("")
            }
        }

        /**
         * Holds a title plus a nested button enum. The semicolon after title is what allows that
         * nested enum to follow.
         */
        enum class captureCheck(var text: String) {
            title("");

            /**
             * These ok and retry entries are distinct constants from common.ok and common.retry
             * and read their own resources. Editing the common captions does not reach this
             * screen.
             */
            enum class button(var text: String) {
                ok(""),
                retry("")
            }
        }

        /**
         * Four short hints, each loaded by one assignment. noDetection reads its text from a
         * differently named key than the other three; see its assignment.
         */
        enum class snackbar(var text: String) {
            onlyOneFace(""),
            moreNear(""),
            moreFurther(""),
            noDetection("")
        }

        /**
         * downDevice and rotateFace also exist in voice, but there they read separate resources.
         * Shown wording and voice wording are therefore edited independently.
         */
        enum class bigToast(var text: String) {
            downDevice(""),
            rotateFace("")
        }

        /**
         * The enum's own button entry is loaded from a default-button key after the four nested
         * groups. The groups differ in size: id and passport have four descriptions, selfie and
         * selfieVideo have five.
         */
        enum class help(var text: String) {
            button("");

            enum class id(var text: String) {
                title(""),
                description1(""),
                description2(""),
                description3(""),
                description4("")
            }

            enum class passport(var text: String) {
                title(""),
                description1(""),
                description2(""),
                description3(""),
                description4("")
            }

            enum class selfie(var text: String) {
                title(""),
                description1(""),
                description2(""),
                description3(""),
                description4(""),
                description5("")
            }

            enum class selfieVideo(var text: String) {
                title(""),
                description1(""),
                description2(""),
                description3(""),
                description4(""),
                description5("")
            }
        }

        /**
         * Namespace for manual-capture preview texts. initObString fills doc before selfie, and
         * both button entries read close-instructions keys rather than keys named after the
         * preview.
         */
        class capturePreview {
            enum class selfie(var text: String) {
                title(""),
                description(""),
                button("")
            }

            enum class doc(var text: String) {
                title(""),
                description(""),
                button("")
            }
        }

        /**
         * Namespace for identity-card capture texts, split into titles, filter labels and info
         * labels. The titles and filter labels are addressed by card side (front or reverse) and
         * manual capture.
         */
        class card {
            enum class title(var text: String) {
                front(""),
                reverse("")
            }

            /**
             * Three labels. manualCapture sits beside the two sides and is loaded right after
             * them.
             */
            enum class filterLabel(var text: String) {
                front(""),
                reverse(""),
                manualCapture("")
            }

            /**
             * Eight entries, each read from a key built from its own name. frontFinished and
             * reverseFinished are separate constants from front and reverse, so each state needs
             * its own resource.
             */
            enum class infoLabel(var text: String) {
                front(""),
                frontFinished(""),
                reverse(""),
                reverseFinished(""),
                upload(""),
                moreAdjust(""),
                moreNear(""),
                success("")
            }
        }

        /**
         * Has the same shape as view.certificate. In initObString the nested filter and info
         * labels are filled first, and this enum's own title last, from a default-title key.
         */
        enum class passport(var text: String) {
            title("");

            enum class filterLabel(var text: String) {
                title("")
            }

            enum class infoLabel(var text: String) {
                finished(""),
                title(""),
                upload(""),
                success("")
            }
        }

        /**
         * One filter label and four info labels, like view.passport, loaded in the same order from
         * certificate keys. The enum's own title is set last.
         */
        enum class certificate(var text: String) {
            title("");

            enum class filterLabel(var text: String) {
                title("")
            }

            enum class infoLabel(var text: String) {
                finished(""),
                title(""),
                upload(""),
                success("")
            }
        }

        /**
         * Unlike passport and certificate, this enum has no filter-label group. Its own title is
         * loaded from a default-title key after the three info labels.
         */
        enum class selfie(var text: String) {
            title("");

            enum class infoLabel(var text: String) {
                title(""),
                upload(""),
                success("")
            }
        }

        /**
         * Groups the title, a namespace of turn-to labels, six info labels and a single warning
         * toast for the video selfie flow.
         */
        enum class selfieVideo(var text: String) {
            title("");

            /**
             * A plain class here rather than an enum, because it only groups turnTo. The
             * assignment path is therefore one level deeper than card.filterLabel.front.
             */
            class filterLabel {
                enum class turnTo(var text: String) {
                    obverse(""),
                    reverse("")
                }
            }

            /**
             * Six status labels, each loaded by one assignment. The title entry of this enum is a
             * different constant from view.selfieVideo.title.
             */
            enum class infoLabel(var text: String) {
                title(""),
                success(""),
                upload(""),
                warning(""),
                turnDocumentSide(""),
                waitingFace("")
            }

            /**
             * Single-entry enum, loaded just before the selfieVideo title.
             */
            enum class warningToast(var text: String) {
                bandwidth("")
            }
        }

        /**
         * title and button belong to this enum itself. The nested id list has five lines and
         * passport six, loaded as text1 onward in declaration order before title and button.
         */
        enum class nfcInfo(var text: String) {
            title(""),
            button("");

            enum class id(var text: String) {
                text1(""),
                text2(""),
                text3(""),
                text4(""),
                text5("")
            }

            enum class passport(var text: String) {
                text1(""),
                text2(""),
                text3(""),
                text4(""),
                text5(""),
                text6("")
            }
        }

        /**
         * Holds the NFC capture screen's own title, description and button, plus the reader modal
         * statuses and the names of four reading steps. The own entries are assigned after both
         * nested groups.
         */
        enum class nfcCapture(var text: String) {
            title(""),
            description(""),
            button("");

            /**
             * Nine modal texts. Each reads a key containing read_modal plus the entry's name, one
             * assignment per entry in declaration order.
             */
            enum class readerModal(var text: String) {
                keepDocumentCloser(""),
                verifyingDocument(""),
                reading(""),
                tagNoValid(""),
                moreThanOneTagFound(""),
                connectionError(""),
                invalidMRZ(""),
                responseError(""),
                success("")
            }

            /**
             * Four step names whose resource keys keep the camel-case spelling of the entry names,
             * for example accessControl.
             */
            enum class nfcSteps(var text: String) {
                accessControl(""),
                personalData(""),
                facePicture(""),
                chipVerify("")
            }
        }

        /**
         * Last of the view groups in loading order. view.error is loaded after it.
         */
        enum class end(var text: String) {
            title(""),
            description(""),
            button("")
        }
    }

    /**
     * Namespace for three permission dialogs. Each dialog has the same title, body, accept and
     * cancel set, loaded in that order from keys sharing a permission prefix.
     */
    class permission {
        enum class permissionCamera(var text: String) {
            title(""),
            body(""),
            accept(""),
            cancel("")
        }

        enum class permissionAudio(var text: String) {
            title(""),
            body(""),
            accept(""),
            cancel("")
        }

        enum class permissionReadMrz(var text: String) {
            title(""),
            body(""),
            accept(""),
            cancel("")
        }
    }

    /**
     * Fifteen texts, assigned at the very end of initObString. downDevice and rotateFace repeat
     * names from view.bigToast but read different resources.
     */
    enum class voice(var text: String) {
        idFront(""),
        idFrontManual(""),
        idBack(""),
        idBackManual(""),
        passport(""),
        certificate(""),
        mrzID(""),
        mrzPassport(""),
        nfc(""),
        selfie(""),
        manualSelfie(""),
        videoSelfieIDFront(""),
        videoSelfieIDBack(""),
        downDevice(""),
        rotateFace("")
    }

    /**
     * Entry names are used exactly as spelled. Their resource keys are spelled differently, so
     * searching by entry name alone does not find the key. nfcVerifying is declared fourth but
     * assigned last.
     */
    enum class androidNFC(var text: String) {
        nfcDisabledInstructionsNotAvaliable(""),
        nfcDisabledInstructionsFunctionalituNotAcaliable(""),
        nfcDisabledInstructionsReturn(""),
        nfcVerifying(""),
        nfcSettingsInstructionsTitle(""),
        nfcSettingsInstructionsDescription(""),
        nfcSettingsInstructionsButton("")
    }

    // Loads every localized text from the string resources into the enum holders above.
    fun initObString(context: Context) {
        // Each assignment replaces one constant's text with the string resolved through the given
        // Context, so the language and configuration are those of that Context. No assignment
        // reads another constant, so the order of lines only matters when a call fails partway.
        steps.idObverse.text = context.getString(R.string.inetum_steps_id_obverse)
        steps.idReverse.text = context.getString(R.string.inetum_steps_id_reverse)
        steps.selfieVideo.text = context.getString(R.string.inetum_steps_selfie_video)
        steps.readNFC.text = context.getString(R.string.inetum_steps_read_nfc)
        steps.selfie.text = context.getString(R.string.inetum_steps_selfie)
        steps.passport.text = context.getString(R.string.inetum_steps_passport)
        steps.certificate.text = context.getString(R.string.inetum_steps_certificate)
        // Bare error here is OBStrings.error. The screen-level error texts are assigned much later
        // through the explicit view.error path.
        error.noConnection.text = context.getString(R.string.inetum_error_no_connection)
        error.errorTitle.text = context.getString(R.string.inetum_error_error_title)
        cancelProcessAlert.title.text = context.getString(R.string.inetum_cancel_process_alert_title)
        cancelProcessAlert.description.text =
            context.getString(R.string.inetum_cancel_process_alert_description)
        common.ok.text = context.getString(R.string.inetum_common_ok)
        common.yes.text = context.getString(R.string.inetum_common_yes)
        common.no.text = context.getString(R.string.inetum_common_no)
        common.cancel.text = context.getString(R.string.inetum_common_cancel)
        common.retry.text = context.getString(R.string.inetum_common_retry)
        // View texts follow, grouped by screen. Adding an enum entry without a matching line here
        // leaves that entry at its empty default.
        view.start.title.text = context.getString(R.string.inetum_view_start_title)
        view.start.description.text = context.getString(R.string.inetum_view_start_description)
        view.start.button.text = context.getString(R.string.inetum_view_start_button)
        view.info.mrzID.title.text = context.getString(R.string.inetum_view_info_mrz_id_title)
        view.info.mrzID.description.text =
            context.getString(R.string.inetum_view_info_mrz_id_description)
        view.info.mrzID.button.text = context.getString(R.string.inetum_view_info_mrz_id_button)
        view.info.mrzPassport.title.text =
            context.getString(R.string.inetum_view_info_mrz_passport_title)
        view.info.mrzPassport.description.text =
            context.getString(R.string.inetum_view_info_mrz_passport_description)
        view.info.mrzPassport.button.text =
            context.getString(R.string.inetum_view_info_mrz_passport_button)
        view.info.selfie.title.text = context.getString(R.string.inetum_view_info_selfie_title)
        view.info.selfie.description.text =
            context.getString(R.string.inetum_view_info_selfie_description)
        view.info.selfie.button.text = context.getString(R.string.inetum_view_info_selfie_button)
        view.info.selfieVideo.title.text =
            context.getString(R.string.inetum_view_info_selfie_video_title)
        view.info.selfieVideo.description.text =
            context.getString(R.string.inetum_view_info_selfie_video_description)
        view.info.selfieVideo.button.text =
            context.getString(R.string.inetum_view_info_selfie_video_button)
        view.info.captureID.title.text = context.getString(R.string.inetum_view_info_capture_id_title)
        view.info.captureID.description.text =
            context.getString(R.string.inetum_view_info_capture_id_description)
        view.info.captureID.button.text = context.getString(R.string.inetum_view_info_capture_id_button)
        view.info.captureIDReverse.title.text =
            context.getString(R.string.inetum_view_info_capture_id_reverse_title)
        view.info.captureIDReverse.description.text =
            context.getString(R.string.inetum_view_info_capture_id_reverse_description)
        view.info.captureIDReverse.button.text =
            context.getString(R.string.inetum_view_info_capture_id_reverse_button)
        view.info.capturePassport.title.text =
            context.getString(R.string.inetum_view_info_capture_passport_title)
        view.info.capturePassport.description.text =
            context.getString(R.string.inetum_view_info_capture_passport_description)
        view.info.capturePassport.button.text =
            context.getString(R.string.inetum_view_info_capture_passport_button)
        // The captureCheck title and buttons read image-preview and continue/repeat keys rather
        // than keys named after captureCheck, so search for those names to edit this wording.
        view.captureCheck.title.text = context.getString(R.string.inetum_details_image_preview)
        view.captureCheck.button.ok.text = context.getString(R.string.inetum_btn_continue_imagen_preview)
        view.captureCheck.button.retry.text =
            context.getString(R.string.inetum_btn_repeat_imagen_preview)
        view.snackbar.onlyOneFace.text = context.getString(R.string.inetum_view_snackbar_only_one_face)
        view.snackbar.moreNear.text = context.getString(R.string.inetum_view_snackbar_more_near)
        view.snackbar.moreFurther.text = context.getString(R.string.inetum_view_snackbar_more_further)
        // noDetection reads a selfie-video status-label key, not a snackbar key like the three
        // lines above.
        view.snackbar.noDetection.text =
            context.getString(R.string.inetum_view_selfie_video_status_label_no_detection)
        view.bigToast.downDevice.text = context.getString(R.string.inetum_view_big_toast_down_device)
        view.bigToast.rotateFace.text = context.getString(R.string.inetum_view_big_toast_rotate_face)
        view.help.id.title.text = context.getString(R.string.inetum_view_help_id_title)
        view.help.id.description1.text = context.getString(R.string.inetum_view_help_id_description1)
        view.help.id.description2.text = context.getString(R.string.inetum_view_help_id_description2)
        view.help.id.description3.text = context.getString(R.string.inetum_view_help_id_description3)
        view.help.id.description4.text = context.getString(R.string.inetum_view_help_id_description4)
        view.help.passport.title.text = context.getString(R.string.inetum_view_help_passport_title)
        view.help.passport.description1.text =
            context.getString(R.string.inetum_view_help_passport_description1)
        view.help.passport.description2.text =
            context.getString(R.string.inetum_view_help_passport_description2)
        view.help.passport.description3.text =
            context.getString(R.string.inetum_view_help_passport_description3)
        view.help.passport.description4.text =
            context.getString(R.string.inetum_view_help_passport_description4)
        view.help.selfie.title.text = context.getString(R.string.inetum_view_help_selfie_title)
        view.help.selfie.description1.text =
            context.getString(R.string.inetum_view_help_selfie_description1)
        view.help.selfie.description2.text =
            context.getString(R.string.inetum_view_help_selfie_description2)
        view.help.selfie.description3.text =
            context.getString(R.string.inetum_view_help_selfie_description3)
        view.help.selfie.description4.text =
            context.getString(R.string.inetum_view_help_selfie_description4)
        view.help.selfie.description5.text =
            context.getString(R.string.inetum_view_help_selfie_description5)
        view.help.selfieVideo.title.text = context.getString(R.string.inetum_view_help_selfie_video_title)
        view.help.selfieVideo.description1.text =
            context.getString(R.string.inetum_view_help_selfie_video_description1)
        view.help.selfieVideo.description2.text =
            context.getString(R.string.inetum_view_help_selfie_video_description2)
        view.help.selfieVideo.description3.text =
            context.getString(R.string.inetum_view_help_selfie_video_description3)
        view.help.selfieVideo.description4.text =
            context.getString(R.string.inetum_view_help_selfie_video_description4)
        view.help.selfieVideo.description5.text =
            context.getString(R.string.inetum_view_help_selfie_video_description5)
        // The help enum's own button entry, read from a default-button key.
        view.help.button.text = context.getString(R.string.inetum_view_help_default_button)
        view.capturePreview.doc.title.text =
            context.getString(R.string.inetum_view_manual_capture_preview_title)
        view.capturePreview.doc.description.text =
            context.getString(R.string.inetum_view_manual_capture_preview_description)
        // The doc preview's button reads a close-instructions camera key. The selfie preview below
        // reads a separate selfie variant of it.
        view.capturePreview.doc.button.text =
            context.getString(R.string.inetum_btn_close_instructions_camera)
        view.capturePreview.selfie.title.text =
            context.getString(R.string.inetum_view_manual_capture_selfie_preview_title)
        view.capturePreview.selfie.description.text =
            context.getString(R.string.inetum_view_manual_capture_selfie_preview_description)
        view.capturePreview.selfie.button.text =
            context.getString(R.string.inetum_btn_close_selfie_instructions_camera)
        view.card.title.front.text = context.getString(R.string.inetum_view_card_title_front)
        view.card.title.reverse.text = context.getString(R.string.inetum_view_card_title_reverse)
        view.card.filterLabel.front.text = context.getString(R.string.inetum_view_card_title_label_front)
        view.card.filterLabel.reverse.text =
            context.getString(R.string.inetum_view_card_title_label_reverse)
        view.card.filterLabel.manualCapture.text =
            context.getString(R.string.inetum_view_card_title_label_manual_capture)
        view.card.infoLabel.front.text = context.getString(R.string.inetum_view_card_info_label_front)
        view.card.infoLabel.frontFinished.text =
            context.getString(R.string.inetum_view_card_info_label_front_finished)
        view.card.infoLabel.reverse.text =
            context.getString(R.string.inetum_view_card_info_label_reverse)
        view.card.infoLabel.reverseFinished.text =
            context.getString(R.string.inetum_view_card_info_label_reverse_finished)
        view.card.infoLabel.upload.text = context.getString(R.string.inetum_view_card_info_label_upload)
        view.card.infoLabel.moreAdjust.text =
            context.getString(R.string.inetum_view_card_info_label_more_adjust)
        view.card.infoLabel.moreNear.text =
            context.getString(R.string.inetum_view_card_info_label_more_near)
        view.card.infoLabel.success.text =
            context.getString(R.string.inetum_view_card_info_label_success)
        view.passport.filterLabel.title.text =
            context.getString(R.string.inetum_view_passport_filter_label_title)
        view.passport.infoLabel.finished.text =
            context.getString(R.string.inetum_view_passport_info_label_finished)
        view.passport.infoLabel.title.text =
            context.getString(R.string.inetum_view_passport_info_label_title)
        view.passport.infoLabel.upload.text =
            context.getString(R.string.inetum_view_passport_info_label_upload)
        view.passport.infoLabel.success.text =
            context.getString(R.string.inetum_view_passport_info_label_success)
        // The passport's own title is set after its nested labels, from a default-title key.
        view.passport.title.text = context.getString(R.string.inetum_view_passport_default_title)
        view.certificate.filterLabel.title.text =
            context.getString(R.string.inetum_view_certificate_filter_label_title)
        view.certificate.infoLabel.finished.text =
            context.getString(R.string.inetum_view_certificate_info_label_finished)
        view.certificate.infoLabel.title.text =
            context.getString(R.string.inetum_view_certificate_info_label_title)
        view.certificate.infoLabel.upload.text =
            context.getString(R.string.inetum_view_certificate_info_label_upload)
        view.certificate.infoLabel.success.text =
            context.getString(R.string.inetum_view_certificate_info_label_success)
        view.certificate.title.text = context.getString(R.string.inetum_view_certificate_default_title)
        view.selfie.infoLabel.title.text = context.getString(R.string.inetum_view_selfie_info_label_title)
        view.selfie.infoLabel.upload.text =
            context.getString(R.string.inetum_view_selfie_info_label_upload)
        view.selfie.infoLabel.success.text =
            context.getString(R.string.inetum_view_selfie_info_label_success)
        view.selfie.title.text = context.getString(R.string.inetum_view_selfie_default_title)
        // turnTo sits under the plain class filterLabel, which adds one path level.
        view.selfieVideo.filterLabel.turnTo.obverse.text =
            context.getString(R.string.inetum_view_selfie_video_filter_label_turn_to_obverse)
        view.selfieVideo.filterLabel.turnTo.reverse.text =
            context.getString(R.string.inetum_view_selfie_video_filter_label_turn_to_reverse)
        view.selfieVideo.infoLabel.title.text =
            context.getString(R.string.inetum_view_selfie_video_info_label_title)
        view.selfieVideo.infoLabel.success.text =
            context.getString(R.string.inetum_view_selfie_video_info_label_success)
        view.selfieVideo.infoLabel.upload.text =
            context.getString(R.string.inetum_view_selfie_video_info_label_upload)
        view.selfieVideo.infoLabel.warning.text =
            context.getString(R.string.inetum_view_selfie_video_info_label_warning)
        view.selfieVideo.infoLabel.turnDocumentSide.text =
            context.getString(R.string.inetum_view_selfie_video_info_label_turn_documentSide)
        view.selfieVideo.infoLabel.waitingFace.text =
            context.getString(R.string.inetum_view_selfie_video_info_label_waiting_face)
        view.selfieVideo.warningToast.bandwidth.text =
            context.getString(R.string.inetum_view_selfie_video_warning_toast_bandwidth)
        view.selfieVideo.title.text = context.getString(R.string.inetum_view_selfie_video_dfault_title)
        // Five id lines, then six passport lines, then the nfcInfo enum's own title and button.
        view.nfcInfo.id.text1.text = context.getString(R.string.inetum_view_nfc_info_id_text1)
        view.nfcInfo.id.text2.text = context.getString(R.string.inetum_view_nfc_info_id_text2)
        view.nfcInfo.id.text3.text = context.getString(R.string.inetum_view_nfc_info_id_text3)
        view.nfcInfo.id.text4.text = context.getString(R.string.inetum_view_nfc_info_id_text4)
        view.nfcInfo.id.text5.text = context.getString(R.string.inetum_view_nfc_info_id_text5)
        view.nfcInfo.passport.text1.text =
            context.getString(R.string.inetum_view_nfc_info_passport_text1)
        view.nfcInfo.passport.text2.text =
            context.getString(R.string.inetum_view_nfc_info_passport_text2)
        view.nfcInfo.passport.text3.text =
            context.getString(R.string.inetum_view_nfc_info_passport_text3)
        view.nfcInfo.passport.text4.text =
            context.getString(R.string.inetum_view_nfc_info_passport_text4)
        view.nfcInfo.passport.text5.text =
            context.getString(R.string.inetum_view_nfc_info_passport_text5)
        view.nfcInfo.passport.text6.text =
            context.getString(R.string.inetum_view_nfc_info_passport_text6)
        view.nfcInfo.title.text = context.getString(R.string.inetum_view_nfc_info_default_title)
        view.nfcInfo.button.text = context.getString(R.string.inetum_view_nfc_info_default_button)
        // Nine reader-modal texts in declaration order.
        view.nfcCapture.readerModal.keepDocumentCloser.text =
            context.getString(R.string.inetum_view_nfc_capture_read_modal_keep_document_closer)
        view.nfcCapture.readerModal.verifyingDocument.text =
            context.getString(R.string.inetum_view_nfc_capture_read_modal_verifying_document)
        view.nfcCapture.readerModal.reading.text =
            context.getString(R.string.inetum_view_nfc_capture_read_modal_reading)
        view.nfcCapture.readerModal.tagNoValid.text =
            context.getString(R.string.inetum_view_nfc_capture_read_modal_tag_no_valid)
        view.nfcCapture.readerModal.moreThanOneTagFound.text =
            context.getString(R.string.inetum_view_nfc_capture_read_modal_more_than_one_tag_found)
        view.nfcCapture.readerModal.connectionError.text =
            context.getString(R.string.inetum_view_nfc_capture_read_modal_connection_error)
        view.nfcCapture.readerModal.invalidMRZ.text =
            context.getString(R.string.inetum_view_nfc_capture_read_modal_invalid_mrz)
        view.nfcCapture.readerModal.responseError.text =
            context.getString(R.string.inetum_view_nfc_capture_read_modal_response_error)
        view.nfcCapture.readerModal.success.text =
            context.getString(R.string.inetum_view_nfc_capture_read_modal_success)
        view.nfcCapture.nfcSteps.accessControl.text =
            context.getString(R.string.inetum_view_nfc_capture_nfc_steps_accessControl)
        view.nfcCapture.nfcSteps.personalData.text =
            context.getString(R.string.inetum_view_nfc_capture_nfc_steps_personalData)
        view.nfcCapture.nfcSteps.facePicture.text =
            context.getString(R.string.inetum_view_nfc_capture_nfc_steps_facePicture)
        view.nfcCapture.nfcSteps.chipVerify.text =
            context.getString(R.string.inetum_view_nfc_capture_nfc_steps_chipVerify)
        // The nfcCapture enum's own three entries, assigned after its nested groups.
        view.nfcCapture.title.text = context.getString(R.string.inetum_view_nfc_capture_default_title)
        view.nfcCapture.description.text =
            context.getString(R.string.inetum_view_nfc_capture_default_description)
        view.nfcCapture.button.text = context.getString(R.string.inetum_view_nfc_capture_default_button)
        view.end.title.text = context.getString(R.string.inetum_view_end_title)
        view.end.description.text = context.getString(R.string.inetum_view_end_description)
        view.end.button.text = context.getString(R.string.inetum_view_end_button)

        // Builds a one-item list. The Title's heading comes from the constructor argument, and its
        // subtitle is set to two strings inside apply, so the subtitle is in place before the list
        // is stored in the enum.
        view.error.description.connectionError.text = arrayListOf(
            Title(context.getString(R.string.inetum_view_error_description_title1)).apply {
                subtitle = (
                    arrayListOf(
                        context.getString(R.string.inetum_view_error_description_subtitle1),
                        context.getString(R.string.inetum_view_error_description_subtitle1_1)
                    )
                )
            }
        )
        // Two Titles, each given four subtitle strings, so the stored list has size two and
        // carries eight subtitle lines in all, kept in the order written.
        view.error.description.documentCheckError.text = arrayListOf(
            Title(context.getString(R.string.inetum_view_error_documentCheckErrorDict_title1)).apply {
                subtitle = (
                    arrayListOf(
                        context.getString(R.string.inetum_view_error_documentCheckErrorDict_subtitle1_1),
                        context.getString(R.string.inetum_view_error_documentCheckErrorDict_subtitle1_2),
                        context.getString(R.string.inetum_view_error_documentCheckErrorDict_subtitle1_3),
                        context.getString(R.string.inetum_view_error_documentCheckErrorDict_subtitle1_4)
                    )
                )
            },
            Title(context.getString(R.string.inetum_view_error_documentCheckErrorDict_title2)).apply {
                subtitle = (
                    arrayListOf(
                        context.getString(R.string.inetum_view_error_documentCheckErrorDict_subtitle2_1),
                        context.getString(R.string.inetum_view_error_documentCheckErrorDict_subtitle2_2),
                        context.getString(R.string.inetum_view_error_documentCheckErrorDict_subtitle2_3),
                        context.getString(R.string.inetum_view_error_documentCheckErrorDict_subtitle2_4)
                    )
                )
            })
        // Mixed form: the first Title gets no subtitle here, and the second carries two tip
        // strings. Readers see a bare heading followed by a heading with a two-line list.
        view.error.description.mrzScanTimeout.text = arrayListOf(
            Title(context.getString(R.string.inetum_view_error_timeoutDocumentErrorDict_title1)),
            Title(context.getString(R.string.inetum_view_error_timeoutDocumentErrorDict_title2)).apply {
                subtitle = (
                    arrayListOf(
                        context.getString(R.string.inetum_mrz_timeout_tip_1),
                        context.getString(R.string.inetum_mrz_timeout_tip_2)
                    )
                )
            })
        // Three Titles built only from their headings, with no subtitle assigned to any of them.
        view.error.description.workflowError.text = arrayListOf(
            Title(context.getString(R.string.inetum_unexpected_workflow_error)),
            Title(context.getString(R.string.inetum_must_reset_process)),
            Title(context.getString(R.string.inetum_push_to_reset_process))
        )
        // Same form as workflowError: three Titles with no subtitles.
        view.error.description.newDeviceFlowError.text = arrayListOf(
            Title(context.getString(R.string.inetum_could_not_init_workflow_in_device)),
            Title(context.getString(R.string.inetum_close_process_and_retry)),
            Title(context.getString(R.string.inetum_push_to_close_process))
        )
        // Two Titles with no subtitles.
        view.error.description.permissionsRejected.text = arrayListOf(
            Title(context.getString(R.string.inetum_permissions_rejected_1)),
            Title(context.getString(R.string.inetum_permissions_rejected_2))
        )
        // One Title whose subtitle list holds a single string.
        view.error.description.selfieNoFace.text = arrayListOf(
            Title(context.getString(R.string.inetum_not_face_detector_title)).apply {
                subtitle = (
                    arrayListOf(
                        context.getString(R.string.inetum_not_face_detector_body)
                    )
                )
            }
        )
        // A bare first Title, then a Title carrying three subtitle strings.
        view.error.description.timeoutFacialError.text = arrayListOf(
            Title(context.getString(R.string.inetum_view_error_timeoutFacialErrorDict_title1)),
            Title(context.getString(R.string.inetum_view_error_timeoutFacialErrorDict_title2)).apply {
                subtitle = (
                    arrayListOf(
                        context.getString(R.string.inetum_view_error_timeoutFacialErrorDict_subtitle2_1),
                        context.getString(R.string.inetum_view_error_timeoutFacialErrorDict_subtitle2_2),
                        context.getString(R.string.inetum_view_error_timeoutFacialErrorDict_subtitle2_3)
                    )
                )
            }
        )
        // A bare first Title, then a Title carrying two subtitle strings.
        view.error.description.nfcReadError.text = arrayListOf(
            Title(context.getString(R.string.inetum_view_error_timeoutNFCErrorDict_title1)),
            Title(context.getString(R.string.inetum_view_error_timeoutNFCErrorDict_title2)).apply {
                subtitle = (
                    arrayListOf(
                        context.getString(R.string.inetum_view_error_timeoutNFCErrorDict_subtitle2_1),
                        context.getString(R.string.inetum_view_error_timeoutNFCErrorDict_subtitle2_2)
                    )
                )
            }
        )
        // One Title with a single subtitle string.
        view.error.description.youngerUser.text = arrayListOf(
            Title(context.getString(R.string.inetum_view_error_youngerUser_title1)).apply {
                subtitle = (
                    arrayListOf(
                        context.getString(R.string.inetum_view_error_youngerUser_subtitle1_1)
                    )
                )
            }
        )
        // Three Titles with no subtitles.
        view.error.description.cardBackground.text = arrayListOf(
            Title(context.getString(R.string.inetum_view_error_cardBackground_title1)),
            Title(context.getString(R.string.inetum_view_error_cardBackground_title2)),
            Title(context.getString(R.string.inetum_view_error_cardBackground_title3))
        )
        // Three Titles with no subtitles, like cardBackground.
        view.error.description.selfieBackground.text = arrayListOf(
            Title(context.getString(R.string.inetum_view_error_selfieBackground_title1)),
            Title(context.getString(R.string.inetum_view_error_selfieBackground_title2)),
            Title(context.getString(R.string.inetum_view_error_selfieBackground_title3))
        )
        // One Title with two subtitle strings. This is the last description list assigned.
        view.error.description.videoSelfieConnectionError.text = arrayListOf(
            Title(context.getString(R.string.inetum_view_error_videoSelfieConnectionError_title1)).apply {
                subtitle = (
                    arrayListOf(
                        context.getString(R.string.inetum_view_error_videoSelfieConnectionError_subtitle1_1),
                        context.getString(R.string.inetum_view_error_videoSelfieConnectionError_subtitle1_2)
                    )
                )
            }
        )
        // The view.error enum's own strings, set after all its description lists.
        view.error.title.text = context.getString(R.string.inetum_view_error_default_title)
        view.error.retryButton.text =
            context.getString(R.string.inetum_view_error_default_retry_button)
        view.error.lastRetryButton.text =
            context.getString(R.string.inetum_view_error_default_last_retry_button)
        // Camera, audio and read-MRZ dialogs follow, four lines each.
        permission.permissionCamera.title.text =
            context.getString(R.string.inetum_title_permission_camera_title)
        permission.permissionCamera.body.text =
            context.getString(R.string.inetum_title_permission_camera_body)
        permission.permissionCamera.accept.text =
            context.getString(R.string.inetum_title_permission_camera_accept)
        permission.permissionCamera.cancel.text =
            context.getString(R.string.inetum_title_permission_camera_cancel)
        permission.permissionAudio.title.text =
            context.getString(R.string.inetum_title_permission_audio_title)
        permission.permissionAudio.body.text =
            context.getString(R.string.inetum_title_permission_audio_body)
        permission.permissionAudio.accept.text =
            context.getString(R.string.inetum_title_permission_audio_accept)
        permission.permissionAudio.cancel.text =
            context.getString(R.string.inetum_title_permission_audio_cancel)
        permission.permissionReadMrz.title.text =
            context.getString(R.string.inetum_title_permission_read_mrz_title)
        permission.permissionReadMrz.body.text =
            context.getString(R.string.inetum_title_permission_read_mrz_body)
        permission.permissionReadMrz.accept.text =
            context.getString(R.string.inetum_title_permission_read_mrz_accept)
        permission.permissionReadMrz.cancel.text =
            context.getString(R.string.inetum_title_permission_read_mrz_cancel)
        // Read from resources like any other text, so it stays empty until this line has run.
        preferences.file_key.text = context.getString(R.string.inetum_preferences_file_key)
        // NFC settings and instruction texts. Entry names differ in spelling from their keys.
        androidNFC.nfcDisabledInstructionsNotAvaliable.text =
            context.getString(R.string.inetum_nfc_disabled_instructions_not_avaliable)
        androidNFC.nfcDisabledInstructionsFunctionalituNotAcaliable.text =
            context.getString(R.string.inetum_nfc_disabled_instructions_functionality_not_avalible)
        androidNFC.nfcDisabledInstructionsReturn.text =
            context.getString(R.string.inetum_nfc_disabled_instructions_return)
        androidNFC.nfcSettingsInstructionsTitle.text =
            context.getString(R.string.inetum_nfc_settings_instructions_title)
        androidNFC.nfcSettingsInstructionsDescription.text =
            context.getString(R.string.inetum_nfc_settings_instructions_description)
        androidNFC.nfcSettingsInstructionsButton.text =
            context.getString(R.string.inetum_nfc_settings_instructions_button)
        // Assigned out of declaration order, which is harmless because each line writes its own
        // constant.
        androidNFC.nfcVerifying.text = context.getString(R.string.inetum_nfc_verifying)

        // Voice texts, loaded last. Each reads its own key.
        voice.idFront.text = context.getString(R.string.inetum_voice_id_front)
        voice.idFrontManual.text = context.getString(R.string.inetum_voice_id_front_manual)
        voice.idBack.text = context.getString(R.string.inetum_voice_id_back)
        voice.idBackManual.text = context.getString(R.string.inetum_voice_id_back_manual)
        voice.passport.text = context.getString(R.string.inetum_voice_passport)
        voice.certificate.text = context.getString(R.string.inetum_voice_certificate)
        voice.mrzID.text = context.getString(R.string.inetum_voice_mrz_id)
        voice.mrzPassport.text = context.getString(R.string.inetum_voice_mrz_passport)
        voice.nfc.text = context.getString(R.string.inetum_voice_nfc)
        voice.selfie.text = context.getString(R.string.inetum_voice_selfie)
        voice.manualSelfie.text = context.getString(R.string.inetum_voice_selfie_manual)
        voice.videoSelfieIDFront.text = context.getString(R.string.inetum_voice_videoselfie_id_front)
        voice.videoSelfieIDBack.text = context.getString(R.string.inetum_voice_videoselfie_id_back)
        voice.downDevice.text = context.getString(R.string.inetum_voice_down_device)
        // Final assignment. The method returns nothing. If any getString call throws, loading
        // stops there, and every later constant keeps its previous value.
        voice.rotateFace.text = context.getString(R.string.inetum_voice_rotate_face)
    }
}

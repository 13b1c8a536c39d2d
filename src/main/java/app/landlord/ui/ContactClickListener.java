/*
 * Handles a tap on an owner's call button. With no landline number it hands a tel: URI of the
 * mobile number straight to the system. Otherwise it shows a dialog of contact methods, and
 * ContactOptionListener handles the choice by reading the contact and adapter through this
 * listener.
 */
package app.landlord.ui;

import app.model.Contact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

class ContactClickListener implements View.OnClickListener
    {

        /**
         * ContactOptionListener reads both fields directly, so they stay package-visible.
         */
        final Contact contact;
        final OwnerListAdapter adapter;

        ContactClickListener(OwnerListAdapter adapter, Contact contact){

            this.adapter = adapter;
            this.contact = contact;



        }

        @Override
        public void onClick(View p1)
        {

            // A null or empty landline means the mobile number is used, with no dialog shown.
            if (contact.person.phoneNumber == null || contact.person.phoneNumber.length() == 0)
            {

                Uri number = Uri.parse("tel:" + contact.person.mobileNumber);

                Intent callIntent = new Intent(Intent.ACTION_VIEW, number);

                adapter.getContext().startActivity(callIntent);

            }
            else
            {

                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());

                builder.setTitle("How would you like to contact the owner?");


                String[] contactOptions;

                // WhatsApp is offered only when its package is installed. The option order must
                // match the indices 0, 1 and 2 that ContactOptionListener handles.
                if(AppUtils.isPackageInstalled("com.whatsapp", adapter.getContext().getPackageManager())) {

                    contactOptions = new String[]{"Phone", "SMS", "WhatsApp"};

                }
                else{

                    contactOptions = new String[]{"Phone", "SMS"};
                }

                builder.setItems(contactOptions, new ContactOptionListener(this));

                builder.create().show();
            }

        }
    }

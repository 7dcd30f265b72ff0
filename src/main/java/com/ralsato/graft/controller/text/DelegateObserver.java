/*
 * Observable holder for the text delegate of whichever layer is current in a render content.
 * Callers first supply the render content and two text controllers through bind or the setters,
 * then call refresh. refresh asks the current layer for a bubble decorator, falls back to its
 * plain text layer delegate, and publishes the result. ObservableField.set notifies observers only
 * when the published reference changes. The two controllers are only stored here and handed back
 * through getters.
 */
package com.ralsato.graft.controller.text;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.databinding.ObservableField;

import com.ralsato.graft.blend.RenderContent;
import com.ralsato.graft.blend.delegate.TextBubbleDecorator;
import com.ralsato.graft.blend.delegate.TextLayerDelegate;
import com.ralsato.graft.blend.GraftLayer;

import v6.u5d9;

@StabilityInferred(parameters = 0)
public final class DelegateObserver extends ObservableField<TextLayerDelegate> {
      public static final int $stable = 8;
      @u5d9
      private RenderContent renderContent;
      @u5d9
      private TextController textController;
      @u5d9
      private TextControllerWatermark textControllerWatermark;

      /**
       * Replaces all three references at once. A null render content makes the next refresh
       * publish null.
       */
      public final void bind(@u5d9 RenderContent renderContent, @u5d9 TextController textController, @u5d9 TextControllerWatermark textControllerWatermark) {
         this.renderContent = renderContent;
         this.textController = textController;
         this.textControllerWatermark = textControllerWatermark;
      }

      @u5d9
      public final RenderContent getRenderContent() {
         return this.renderContent;
      }

      @u5d9
      public final TextController getTextController() {
         return this.textController;
      }

      @u5d9
      public final TextControllerWatermark getTextControllerWatermark() {
         return this.textControllerWatermark;
      }

      public final void refresh() {
         TextBubbleDecorator textBubbleDecorator = null;
         RenderContent content = this.renderContent;
         GraftLayer layer;
         if (content != null) {
            layer = content.getCurrentLayer();
            if (layer != null) {
               textBubbleDecorator = layer.getDelegateAs(TextBubbleDecorator.class);
            }
         }

         // A bubble decorator takes priority. The plain delegate is looked up only when no
         // decorator was found, and renderContent is read again for that lookup.
         if (textBubbleDecorator == null) {
            TextLayerDelegate delegate = null;
            content = this.renderContent;
            if (content != null) {
               layer = content.getCurrentLayer();
               if (layer != null) {
                  delegate = layer.getDelegateAs(TextLayerDelegate.class);
               }
            }

            // This is null when there is no content, no current layer or no matching delegate,
            // which clears the observed value.
            this.set(delegate);
         } else {
            this.set(textBubbleDecorator);
         }

      }

      public final void setRenderContent(@u5d9 RenderContent renderContent) {
         this.renderContent = renderContent;
      }

      public final void setTextController(@u5d9 TextController textController) {
         this.textController = textController;
      }

      public final void setTextControllerWatermark(@u5d9 TextControllerWatermark textControllerWatermark) {
         this.textControllerWatermark = textControllerWatermark;
      }
   }

/*
 * Shows a list of remote images as a horizontally paged carousel, with back and forward arrow
 * buttons over it and a row of indicator dots under it. One pager state, created at the image that
 * matches the start image, drives the scale and fade of each page, the enabled state of both
 * arrows and which dot is highlighted. The arrows and dots change page by starting an animated
 * scroll in a coroutine scope tied to this composable. A tap on the pager area is passed to the
 * caller through onClickBehind.
 */
package app.ui.filterchip

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valsaria.landlordstudio.data.model.listings.UrlImage
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

/**
 * startImage is matched to sliderList by id, not by equality, so a different instance with the
 * same id still selects its page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CustomSlider(
    modifier: Modifier = Modifier,
    sliderList: List<UrlImage>,
    startImage: UrlImage,
    backIcon: ImageVector = Icons.Default.ArrowBack,
    forwardIcon: ImageVector = Icons.Default.ArrowForward,
    selectedColor: Color = Color.Cyan,
    unselectedColor: Color = Color.Gray,
    dotSize: Dp = 10.dp,
    contentPadding: PaddingValues = PaddingValues(horizontal = 65.dp),
    cornerRadius: Dp = 30.dp,
    imageLoader: ImageLoader = koinInject(named("landlordStudioAuthenticated")),
    onClickBehind: () -> Unit
) {
    // If no image in the list has the start image's id, indexOfFirst returns -1 and the carousel
    // opens on the first page instead.
    val startPage = sliderList.indexOfFirst { it.id == startImage.id }.takeIf { it != -1 } ?: 0

    // initialPage is used only when the state is first created, while pageCount is a lambda, so
    // the page count follows the current list size on every read.
    val pagerState = rememberPagerState( initialPage = startPage, pageCount = { sliderList.size })
    val coroutineScope = rememberCoroutineScope()
    val flingBehavior = PagerDefaults.flingBehavior(state = pagerState)
    val pageNestedScrollConnection = PagerDefaults.pageNestedScrollConnection(pagerState, Orientation.Horizontal)
    // The back arrow uses the pager's own canScrollBackward, while the forward arrow below
    // compares the current page with the last index.
    val isBackEnabled = pagerState.canScrollBackward
    val isForwardEnabled = pagerState.currentPage != sliderList.size - 1
    Column(modifier = modifier,
           verticalArrangement = Arrangement.Center,
           horizontalAlignment = Alignment.CenterHorizontally,
        ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // Horizontal content padding shrinks each page so its neighbours peek in at the sides.
            // With beyondViewportPageCount set to 0, only the pages that can be seen are composed.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize().clickable { onClickBehind() },
                contentPadding = contentPadding,
                pageSize = PageSize.Fill,
                beyondViewportPageCount = 0,
                pageSpacing = 0.dp,
                flingBehavior = flingBehavior,
                userScrollEnabled = true,
                reverseLayout = false,
                pageNestedScrollConnection = pageNestedScrollConnection
            ) { page ->
                val pageOffset =
                    ((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction)

                // Pages shrink and fade the further they are from the current page
                val scale = 0.75f + (1f - abs(pageOffset)) * (0.5f)

                // Offset 0 gives scale 1.25 and alpha 1 after clamping, offset 0.5 gives 1.0 and
                // 1.0, and offset 1 gives 0.75 and 0.75. The centred page therefore grows past its
                // slot while its neighbours shrink and dim.
                Box(
                    modifier = Modifier
                        .graphicsLayer {
                            scaleX = scale
                            scaleY = scale
                        }
                        .alpha(scale.coerceIn(0f, 1f))
                        .padding(5.dp)
                        .clip(RoundedCornerShape(cornerRadius))
                        .clickable(false){ }

                ) {


                    // Requests go through the injected image loader instead of the default one,
                    // and each image fills the page width with its height set by its aspect ratio.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .crossfade(true)
                            .data(sliderList[page].url)
                            .build(),
                        contentDescription = "Image",
                        imageLoader = imageLoader,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )

                }
            }

            // Drawn on top of the pager at its left edge, so it takes taps in that area before the
            // pager does.
            IconButton(
                onClick = {
                    coroutineScope.launch {
                        // The button is disabled when the pager cannot scroll backward, so
                        // currentPage - 1 is not reached from the first page.
                        pagerState.animateScrollToPage(pagerState.currentPage - 1)
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterStart),
                enabled = isBackEnabled
            ) {
                Icon(
                    imageVector = backIcon,
                    contentDescription = "back"
                )
            }

            // The button is disabled on the last page, so the page after it is never requested
            // from there.
            IconButton(
                onClick = {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                enabled = isForwardEnabled
            ) {
                Icon(
                    imageVector = forwardIcon,
                    contentDescription = "forward"
                )
            }
        }
            // One dot per image, and the dot of the current page is drawn in selectedColor.
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {

                // Tapping a dot scrolls with animation straight to that index, passing through any
                // pages in between.
                repeat(sliderList.size) { index ->
                    val color =
                        if (pagerState.currentPage == index) selectedColor else unselectedColor
                    Box(
                        modifier = Modifier
                            .padding(2.dp)
                            .clip(CircleShape)
                            .size(dotSize)
                            .background(color = color).clickable {
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(index)
                                }
                            })
                }
            }
    }
}
